package android.databinding;

import android.view.View;

/**
 * The mapper that DataBindingUtil creates: every call is handed on to the app's
 * DataBinderMapperImpl, made on first use (it extends this class, so it cannot be made in the
 * constructor).
 */
public class DataBinderMapper {
    /** The app's minSdkVersion, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 16;
    private DataBinderMapper impl;

    private DataBinderMapper impl() {
        if (impl == null) {
            impl = new DataBinderMapperImpl();
        }
        return impl;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return impl().getDataBinder(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return impl().getDataBinder(bindingComponent, views, layoutId);
    }

    public int getLayoutId(String tag) {
        return impl().getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        return impl().convertBrIdToString(id);
    }
}
