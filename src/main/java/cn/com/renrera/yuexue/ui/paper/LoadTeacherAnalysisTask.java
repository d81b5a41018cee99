/*
 * A named task whose handleResult copies the users list from the result's task.data entry into
 * LimitTrainAnalysisForTeacher.sourceUsers and then calls refreshData. A failed result shows a
 * long toast instead.
 */
package cn.com.renrera.yuexue.ui.paper;

import cn.welnetor.android.task.AbstractNamedTask;
import cn.welnetor.android.task.TaskResult;
import cn.welnetor.android.util.CollectionUtils;
import cn.com.renrera.yuexue.R;

import java.util.List;

class LoadTeacherAnalysisTask extends AbstractNamedTask {
                final LimitTrainAnalysisForTeacher outer;

                LoadTeacherAnalysisTask(final LimitTrainAnalysisForTeacher limittrainanalysisforteacher, final String name) {
                    super(name);
                    outer = limittrainanalysisforteacher;
                }

                public void handleResult(final TaskResult result) {
                    if (result.isSuccess()) {
                        final List users = (List) result.getData("task.data");
                        // When CollectionUtils reports the list empty, sourceUsers keeps its
                        // previous contents and refreshData is not called.
                        if (!CollectionUtils.isEmpty(users)) {
                            // Clearing and then adding refills the same list object that outer
                            // holds, rather than appending to it or swapping in a new one.
                            outer.sourceUsers.clear();
                            outer.sourceUsers.addAll(users);
                            outer.refreshData();
                        }
                    } else {
                        // The toast text is the localized LoadError string directly followed by
                        // the task message.
                        outer.showLongToast(outer.context.getString(R.string.LoadError)
                            + result.getMessage());
                    }
                }
            }
