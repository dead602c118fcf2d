/*
 * A RecyclerView row holder that caches child views by id and fills them with text, colours and
 * images. findView searches the item view for an id once and stores the result in a SparseArray,
 * so later binds of the same row reuse it. Every setter goes through findView, directly or via
 * getView. Image setters hand loading to GlideUtils with the Context given at construction, and
 * the image and colour setters return the holder so calls can be chained.
 */
package com.calveria.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveria.glide.GlideUtils;
import com.calveria.view.RoundImageView;

public class RecycleHolder extends RecyclerView.ViewHolder{

    private SparseArray<View> mViews;
    private Context context;

    public RecycleHolder( View itemView,Context context) {
        super(itemView);
        mViews = new SparseArray<View>();
        this.context=context;
    }


    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T findView(int viewId) {
        // A null result from findViewById is stored too, and get returns null again on the next
        // call, so a missing id is searched anew each time rather than remembered as absent.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's expected type decides T, so a mismatch surfaces as a
        // ClassCastException at the caller's assignment, not here.
        return (T) view;

    }

    public void setTextView(int viewId, String text) {
        // The explicit cast throws if the view found for this id is not a TextView.
        TextView tv = (TextView) getView(viewId);
        tv.setText(text);
    }
    public void setButton(int viewId, String text) {
        Button tv = (Button) getView(viewId);
        tv.setText(text);
    }

    public RecycleHolder setImageResource(int viewId, int ImageId){
        ImageView image=findView(viewId);
        image.setImageResource(ImageId);
        return this;
    }
    public RecycleHolder setImageBitmap(int viewId, Bitmap bitmap){
        ImageView image=findView(viewId);
        image.setImageBitmap(bitmap);
        return this;
    }
    public RecycleHolder setImageNet(int viewId, String url){
        ImageView image=findView(viewId);
        GlideUtils.loadNetPic(context,url,image);
        return this;
    }
    public RecycleHolder setImagecNet(int viewId, String url){
        ImageView image=findView(viewId);
        GlideUtils.loadRoundNetPic(context,url,image);
        return this;
    }

    public RecycleHolder setCircleImageNet(int viewId, String url){
        // The target must be a RoundImageView, because the cast to it fails for a plain ImageView.
        RoundImageView image=findView(viewId);
        GlideUtils.loadCircleNetPic(context,url,image);
        return this;
    }
    public RecycleHolder setImageByte(int viewId, byte[] imageByte){
        ImageView image=findView(viewId);
        GlideUtils.loadByte(context,imageByte,image);
        return this;
    }

    public RecycleHolder setTextColor(int viewId, int colorId){
        TextView textView=findView(viewId);
        // colorId is a colour resource id, resolved through the holder's Context, not a packed
        // colour value.
        textView.setTextColor(ContextCompat.getColor(context,colorId));
        return this;
    }

    public  View  getView(int viewId){
        return findView(viewId);
    }
}
