package cn.welnetor.android.recorder.sizes;

import android.hardware.Camera;

import java.util.List;

public class PreviewSizeChooser {
	/**
	 * 选择第一个高度不小于 maxHeight、高宽比与 ratio 相差不超过 0.2 的预览尺寸；
	 * 找不到时取倒数第二个（只有一个时取第一个）
	 * 
	 * @param candidateSizes 候选尺寸
	 * @param ratio 期望的高宽比
	 * @param maxHeight 最小高度
	 * @return 选中的尺寸
	 */
	public static Camera.Size chooseSize(List<Camera.Size> candidateSizes, float ratio,
			int maxHeight) {
		// idx ends as the list size when nothing matches, which the check below catches.
		int idx = 0;
		for (Camera.Size candidateSize : candidateSizes) {
			if (candidateSize.height >= maxHeight) {
				// Ratio is height over width, for example 720/1280 = 0.5625, matching a ratio of
				// 0.56 within the 0.2 tolerance.
				if (Math.abs(candidateSize.height / (float) candidateSize.width
						- ratio) <= 0.2) {
					break;
				}
			}
			idx++;
		}
		if (idx == candidateSizes.size()) {
			if (candidateSizes.size() > 1) {
				idx = candidateSizes.size() - 2;
			} else {
				idx = 0;
			}
		}
		// An empty list throws here, because idx stays 0.
		return candidateSizes.get(idx);
	}
}
