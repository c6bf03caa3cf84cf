package site.dramerel.telepodopsapplication;

/**
 * Interface that all Presenters must implement
 */
public interface BasePresenter {
}
