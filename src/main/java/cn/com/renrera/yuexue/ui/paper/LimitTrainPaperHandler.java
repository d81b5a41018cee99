/*
 * Runs UI work posted to LimitTrainPaper, chosen by message code. MSG_LAST and MSG_NEXT make the
 * last and next buttons clickable again. MSG_THIRD calls onAfterLoad and MSG_FOURTH calls
 * onBeforeLoad.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.os.Handler;
import android.os.Message;

class LimitTrainPaperHandler extends Handler {
                    final LimitTrainPaper outer;

                    LimitTrainPaperHandler(final LimitTrainPaper limittrainpaper) {
                        super();
                        outer = limittrainpaper;
                    }

                    /**
                     * Overriding dispatchMessage instead of handleMessage means any Runnable
                     * posted to this handler is not run. Each code is tested on its own, and codes
                     * matching none of the four are ignored.
                     */
                    @Override
                    public void dispatchMessage(final Message msg) {
                        if ((msg.what == LimitTrainPaper.MSG_LAST)) {
                            outer.lastButton.setClickable(true);
                        }

                        // 下一道题
                        if ((msg.what == LimitTrainPaper.MSG_NEXT)) {
                            outer.nextButton.setClickable(true);
                        }

                        if ((msg.what == LimitTrainPaper.MSG_THIRD)) {
                            outer.onAfterLoad();
                        }

                        if ((msg.what == LimitTrainPaper.MSG_FOURTH)) {
                            outer.onBeforeLoad();
                        }
                    }
                }
