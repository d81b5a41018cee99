/*
 * Keeps the teacher course paper view's attachment title in step with the pager. Each page
 * selection shows the title for that position, and scroll progress and scroll-state changes are
 * ignored.
 */
package cn.com.renrera.yuexue.ui.paper;

import android.support.v4.view.ViewPager;

class TeacherPageChangeListener implements ViewPager.OnPageChangeListener {
    final TeacherCoursePaperView coursePaperView;

    TeacherPageChangeListener(TeacherCoursePaperView coursePaperView) {
        this.coursePaperView = coursePaperView;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        coursePaperView.showAttachmentTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
