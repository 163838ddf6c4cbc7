/*
 * Renders each category string of a feedback entry as one text item inside the history row's
 * horizontal list.
 */
package com.lanvaren.questionandanswer.ui.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.questionandanswer.R;

public class FeedbackHistoryTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
  public FeedbackHistoryTypeAdapter() {
    super(R.layout.item_feedback_history_type);
  }

  @Override
  protected void convert(BaseViewHolder helper, String item) {
    helper.setText(R.id.content_tv, item);
  }
}
