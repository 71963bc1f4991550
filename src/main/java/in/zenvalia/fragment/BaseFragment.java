package in.zenvalia.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * initListeners uses views bound in initView, so call initView first.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * To initialize all view ids on layout
     */
    public abstract void initView(View view);


    /**
     * To initialize listeners for all the view
     */
    public abstract void initListeners();
}
