/*
 * Builds a centred, white, padded dialog in code: an image above the title and then the content. A
 * tap on the layout closes it.
 */
package com.calveria.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calveria.R;
import com.calveria.utils.CommonUtils;

/** A picture, a title and a text; a tap closes it. */
public class MyDialog extends Dialog {

    public MyDialog(Context context, String title, String content, int imageRes) {
        super(context, R.style.CommonDialogStyle);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        // Twenty dp in pixels, for example 40 px on a density of 2, so each text then sits 20 px
        // below the view above it.
        int padding = CommonUtils.dip2px(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        layout.addView(image);
        // The title and the content get identical TextViews, in that order.
        for (String text : new String[]{title, content}) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setPadding(0, padding / 2, 0, 0);
            layout.addView(textView);
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }
}
