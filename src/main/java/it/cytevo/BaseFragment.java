package it.cytevo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import it.cytevo.listener.OnBackPressListener;

/**
 * Base of the tab and detail fragments. Back goes to the deepest child first, then pops this
 * fragment's own child back stack.
 */
public class BaseFragment extends Fragment implements OnBackPressListener {

    public Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    public void showProgress() {
        ((BaseActivity) mContext).showProgress();
    }

    public void hideProgress() {
        ((BaseActivity) mContext).hideProgress();
    }

    public void hideKeyboard() {
        ((BaseActivity) mContext).hideKeyboard();
    }

    /**
     * Returns false when there is nothing to pop, so the activity handles back itself.
     */
    @Override
    public boolean onBackPressed() {
        Fragment child = getChildFragmentManager().findFragmentById(R.id.fragment_mainLayout);
        if (child instanceof OnBackPressListener && ((OnBackPressListener) child).onBackPressed())
            return true;
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }
}
