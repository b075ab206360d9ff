package app.view;

/**
 * A screen that only shows a result it was handed, such as one order's receipt; it asks nothing of
 * a presenter beyond the common view members.
 */
public interface ResultView extends BaseView {
}
