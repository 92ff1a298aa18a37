package it.cytevo;

import android.app.Application;

import io.paperdb.Paper;
import io.realm.Realm;

public class BaseApplication extends Application {

    /**
     * Set on create; DocumentsUtils reads the files folder through it.
     */
    public static BaseApplication INSTANCE;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        Paper.init(this);
        Realm.init(this);
    }
}
