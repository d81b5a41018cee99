/*
 * Receives the task.start.exam result for LimitTrainAnalysisToSeeStuPaper. On success with a
 * non-null, non-empty list of exercises, it passes the list to loadPraxes and then calls
 * showCurrentProblem. A null or empty list changes nothing, and a failed task shows a long toast
 * with a fixed prefix and the task message.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;

import java.util.List;

class LimitTrainAnalysisExamStartCallback implements TaskCallback {
                                                final LimitTrainAnalysisToSeeStuPaper outer;

                                                LimitTrainAnalysisExamStartCallback(
                                                    final LimitTrainAnalysisToSeeStuPaper limittrainanalysistoseestupaper) {
                                                    outer = limittrainanalysistoseestupaper;
                                                }

                                                public void handleResult(final TaskResult result) {
                                                    if (result.isSuccess()) {
                                                        // The task.data entry is read as a raw List and
                                                        // handed on unchecked; its element type is not
                                                        // verified here.
                                                        final List paperPraxeses = (List) result
                                                            .getData("task.data");
                                                        if (paperPraxeses != null && paperPraxeses.size() > 0) {
                                                            outer.loadPraxes(paperPraxeses);
                                                            outer.showCurrentProblem();
                                                        }

                                                    } else {

                                                        outer.showLongToast("取试卷习题错误:"
                                                            + result.getMessage());
                                                    }
                                                    // Runs outside both branches, so the empty state is
                                                    // refreshed after a successful load, after an empty
                                                    // result and after an error alike.
                                                    outer.updateEmptyState();
                                                }

                                                public String getName() {
                                                    return "task.start.exam";
                                                }
                                            }
