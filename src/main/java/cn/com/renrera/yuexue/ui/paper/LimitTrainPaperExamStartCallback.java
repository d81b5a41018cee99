/*
 * Receives the task.start.exam result for LimitTrainPaper. A successful, non-empty list of
 * exercises is loaded into the paper and the problem view is refreshed. One ProbleIsWriteModel per
 * exercise is then appended to writeStatusList. A failure shows a long toast with the task
 * message. In both cases the navigation buttons and the empty view are updated afterwards.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.TaskCallback;
import cn.welnetor.android.task.TaskResult;
import cn.com.renrera.yuexue.model.PaperPraxes;
import cn.com.renrera.yuexue.model.ProbleIsWriteModel;

import java.util.List;

class LimitTrainPaperExamStartCallback implements TaskCallback {
                        final LimitTrainPaper outer;

                        LimitTrainPaperExamStartCallback(final LimitTrainPaper limittrainpaper) {
                            outer = limittrainpaper;
                        }

                        public void handleResult(final TaskResult result) {
                            if (result.isSuccess()) {
                                final List paperPraxeses = (List) result
                                    .getData("task.data");

                                if (paperPraxeses != null && paperPraxeses.size() > 0) {

                                    outer.loadPraxes(paperPraxeses);
                                    // The page label and title are filled after the load.
                                    outer.updateProblemView();

                                    // Each entry holds a 1-based number as a string, the text
                                    // false, and the exercise at that position; for three
                                    // exercises the numbers are 1, 2 and 3. writeStatusList is
                                    // appended to and never cleared here, so a second successful
                                    // result adds a second set of entries.
                                    for (int m = 0; m < paperPraxeses.size(); m++) {
                                        final ProbleIsWriteModel isWrite = new ProbleIsWriteModel(
                                            (m + 1)
                                                + "",
                                            "false",
                                            (PaperPraxes) paperPraxeses
                                                .get(m));
                                        outer.writeStatusList.add(isWrite);
                                    }
                                }

                            } else {

                                outer.showLongToast("取试卷习题错误:"
                                    + result.getMessage());
                            }
                            // Sits after both branches, so the buttons and the empty view reflect
                            // the outcome even when the task failed.
                            outer.updateNavigationButtons();
                            outer.updateEmptyView();
                        }

                        public String getName() {
                            return "task.start.exam";
                        }
                    }
