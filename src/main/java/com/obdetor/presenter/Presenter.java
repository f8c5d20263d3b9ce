/*
 * Declares the resume, pause and destroy lifecycle hooks that presenters implement.
 */
package com.obdetor.presenter;

public interface Presenter {

    void resume();

    void pause();

    void destroy();
}
