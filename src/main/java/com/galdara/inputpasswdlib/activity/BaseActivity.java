/*
 * Base class for the library's activities. It takes the shared PasswordService when the activity
 * is constructed. In onCreate it registers itself with ActivityHelper, sets the layout from
 * getLayoutId, and then calls initView and initData. Subclasses add their Rx subscriptions through
 * addDisposable, and onDestroy clears them all.
 */
package com.galdara.inputpasswdlib.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.galdara.inputpasswdlib.shrink.ActivityHelper;
import com.galdara.inputpasswdlib.shrink.PasswordService;
import com.galdara.inputpasswdlib.shrink.ServiceProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseActivity extends AppCompatActivity {
    protected PasswordService service = ServiceProvider.getService();

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        ActivityHelper.getInstance().addActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.getInstance().addActivity(this);
        // The layout must be set before initView, because subclasses look up their views there;
        // initData runs last so it can rely on those views.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    /**
     * 获取当前activity的页面资源id
     */
    abstract int getLayoutId();

    /**
     * 初始化页面控件
     */
    abstract void initView();

    /**
     * 获取传输数据并进行处理
     */
    abstract void initData();

    /**
     * Created lazily by addDisposable, so it stays null until the first subscription is added.
     */
    protected CompositeDisposable disposables;

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }


    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }


    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every held subscription but keeps the container usable, so pending
        // requests stop calling back into a destroyed activity.
        clearDisposables();
    }
}
