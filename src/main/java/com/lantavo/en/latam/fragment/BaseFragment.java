package com.lantavo.en.latam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that inflates {@link #layoutId()}, then lets the subclass find its views in
 * {@link #initViews()}; it listens to the clicks of the views it is set on.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;
    private View rootView;

    protected abstract int layoutId();

    protected abstract void initViews();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }
}
