/*
 * Keeps the detail screen's page counter in step with the pager by rewriting it on each page
 * selection.
 */
package cn.com.renrera.yuexue.ui.paper;

class PageIndicatorListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final LimitTrainPaperBankDetail outer;

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f1, int j) {
    }

    @Override
    public void onPageSelected(int i) { //change the page about the number of the page
        // Pages are 0-based but the label is 1-based: selecting page 0 with 12 filtered questions
        // shows "1/12".
        outer.pageNumberText.setText((new StringBuilder(String.valueOf(i + 1))).append("/").append(outer.filteredPraxes.size()).toString());
    }

    PageIndicatorListener(LimitTrainPaperBankDetail limittrainpaperbankdetail) {
        super();
        outer = limittrainpaperbankdetail;
    }
}
