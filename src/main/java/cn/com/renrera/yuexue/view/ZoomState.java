/*
 * Four load states of a page image, stored by name in a view tag, so a tag is compared with name()
 * rather than by identity.
 */
package cn.com.renrera.yuexue.view;

/**
 * Load state of a book page image, kept by name under the zoom image view's tag; only COMPLETE
 * lets a mark be drawn over the page.
 */
public enum ZoomState {
	START, FAIL, COMPLETE, CANCEL
}
