/*
 * Shows a full-width dialog at the bottom of the window that lists items through
 * SingleChoiceAdapter, with the current choice marked. setupViews builds the adapter from items
 * and selectedItem when it runs, so the setters must be called before that. A tap marks the row,
 * reports the tapped item and its position to the listener if one is set, and closes the dialog.
 */
package com.lantavo.en.latam.widget.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavo.en.latam.R;
import com.lantavo.en.latam.adapter.SingleChoiceAdapter;
import com.lantavo.intlapp.dpviews.dialogs.base.BaseDialogFragment;

import java.util.List;

public class SingleChoiceDialog extends BaseDialogFragment {

  private List<Object>   items;
  private Object         selectedItem;
  private ItemSelectedListener listener;

  /**
   * Applies the DialogPicker style before the dialog is shown.
   */
  public static SingleChoiceDialog newInstance() {
    SingleChoiceDialog fragment = new SingleChoiceDialog();
    fragment.setDialogStyle(R.style.DialogPicker);
    return fragment;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.dialog_gate;
  }

  @Override
  protected void setupViews() {
    setCancelable(true);
    RecyclerView recyclerView    = findChild(R.id.recyclerView);
    LinearLayoutManager  layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    SingleChoiceAdapter adapter = new SingleChoiceAdapter(items, selectedItem);
    recyclerView.setAdapter(adapter);
    // The item is read back from the adapter's data at the tapped position, and the dialog closes
    // whether or not a listener is set.
    adapter.setOnItemClickListener((adapter1, view, position) -> {
      adapter.setSelectedIndex(position);
      if (listener != null) {
        listener.onItemSelected(adapter.getData().get(position), position);
      }
      dismiss();
    });
  }

  public SingleChoiceDialog setItems(List<Object> items) {
    this.items = items;
    return this;
  }

  public SingleChoiceDialog setListener(ItemSelectedListener listener) {
    this.listener = listener;
    return this;
  }

  public SingleChoiceDialog setSelectedItem(Object selectedItem) {
    this.selectedItem = selectedItem;
    return this;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected void initListener() {
  }

  @Override
  protected void configureWindow(Window window) {
    super.configureWindow(window);
    final WindowManager.LayoutParams params = window.getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
    window.setGravity(Gravity.BOTTOM);
  }


  public interface ItemSelectedListener {
    void onItemSelected(Object item, int index);
  }
}
