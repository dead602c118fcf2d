package android.support.v4.app;

/** Stand-in for the support library's FragmentTransaction: wraps the framework FragmentTransaction. */
public class FragmentTransaction {
    private final android.app.FragmentTransaction transaction;

    /**
     * Unlike the library's abstract class, this forwards each call to a framework transaction.
     */
    FragmentTransaction(android.app.FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        transaction.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        transaction.show(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }
}
