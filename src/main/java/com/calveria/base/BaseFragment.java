package com.calveria.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 基类Fragment: inflates getLayoutId(), then runs initView, initData and bindView; clicks on views
 * that use this fragment as listener go to widgetClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context c;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container, not this call.
        view = inflater.inflate(getLayoutId(), container, false);
        // c is set before the init hooks so they can use it.
        c = getContext();
        initView();
        initData();
        bindView();
        return view;
    }

    /** Finds a view in this fragment's layout. */
    protected View findViewWithId(int id) {
        // view is null until onCreateView has inflated it, so call this from initView or later.
        return view.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindView();

    protected abstract void widgetClick(View v);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    public void showToast(String msg) {
        Toast.makeText(c, msg, Toast.LENGTH_SHORT).show();
    }
}
