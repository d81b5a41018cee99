/*
 * A click on the consulting view calls onResult on the owning LimitTrainAnalysisToSeeStuPaper's
 * listener, passing nothing from the clicked view.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.view.View;

/** 查阅时事件监听器 */
class LimitTrainAnalysisSeeStuPaperClickListener implements View.OnClickListener {
                            final LimitTrainAnalysisToSeeStuPaper outer;

                            LimitTrainAnalysisSeeStuPaperClickListener(
                                final LimitTrainAnalysisToSeeStuPaper limittrainanalysistoseestupaper) {
                                outer = limittrainanalysistoseestupaper;
                            }

                            public void onClick(final View view) {
                                // outer.listener is read when the click arrives, not at
                                // construction, so it must be set by then.
                                outer.listener.onResult();
                            }
                        }
