/*
 * Keeps two workspaces of business packs and a pointer to the one in use, so a background
 * preparation can fill the other and then switch with one assignment. Pack lists are read from the
 * history store by loadHistory, after the app's process delegate is asked to update. Listeners get
 * a one-shot progress report. Pack files are unpacked per pack code under the app's files
 * directory and fetched only while that directory is empty. init must run before getPackDir or
 * preparePack, since both use the context.
 */
package com.dorsaza.opensdk.download.process;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dorsaza.opensdk.cons.DynamicAsynPrepareFlag;
import com.dorsaza.opensdk.cons.DynamicResourceWorkspace;
import com.dorsaza.opensdk.data.model.AbsResourceData;
import com.dorsaza.opensdk.data.model.ResourceDataWorkA;
import com.dorsaza.opensdk.data.model.ResourceDataWorkB;
import com.dorsaza.opensdk.download.model.BasePack;
import com.dorsaza.opensdk.download.model.BizListPack;
import com.dorsaza.opensdk.download.model.BizPack;
import com.dorsaza.opensdk.manager.IOpenManager;
import com.dorsaza.opensdk.manager.OpenDelegateDefined;
import com.dorsaza.opensdk.manager.OpenDelegateManager;
import com.dorsaza.opensdk.manager.OpenHistoryDataManager;
import com.dorsaza.opensdk.net.Timeout;
import com.dorsaza.opensdk.net.UmsConnection;
import com.dorsaza.opensdk.net.http.HttpRequest;
import com.dorsaza.opensdk.net.http.HttpResponse;
import com.dorsaza.opensdk.util.UmsLog;
import com.dorsaza.opensdk.util.UmsStringUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The business packs of the two workspaces. The list is kept in the history store as a JSON array
 * of packs under the app's display-list key followed by HISTORY_KEY. A preparation fills the idle
 * workspace from history, fetches each pack's files (a zip at resUrl) and then switches to it.
 */
public class DynamicResourceManager implements IOpenManager {

    public static final String HISTORY_KEY = "DisplayBizList";

    private static DynamicResourceManager instance;

    private Context context;
    /**
     * Volatile so other threads see the state the preparation thread writes.
     */
    private volatile DynamicAsynPrepareFlag flag = DynamicAsynPrepareFlag.Ready;
    private final AbsResourceData spaceA = new ResourceDataWorkA();
    private final AbsResourceData spaceB = new ResourceDataWorkB();
    /**
     * Volatile because the preparation thread swaps it; the new workspace's list is set before the
     * swap, so readers see either the old or the new workspace with its full list.
     */
    private volatile AbsResourceData current = spaceA;

    /**
     * Created lazily under the class lock, so concurrent first calls share one object.
     */
    public synchronized static DynamicResourceManager getInstance() {
        if (instance == null) {
            instance = new DynamicResourceManager();
        }
        return instance;
    }

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void destroy() {
        context = null;
        // Returns to the starting state with empty lists and SpaceA in use, so a later init starts
        // afresh.
        flag = DynamicAsynPrepareFlag.Ready;
        spaceA.setBizListPack(new BizListPack());
        spaceB.setBizListPack(new BizListPack());
        current = spaceA;
    }

    public DynamicAsynPrepareFlag getFlag() {
        return flag;
    }

    /**
     * The pack with this code in the workspace in use; throws when there is none.
     */
    public BizPack getBiz(String code) throws Exception {
        for (BasePack pack : current.getBizListPack().getBasePacks()) {
            // Only BizPack entries match, and loadHistory parses every entry as BizPack; codes are
            // compared with UmsStringUtils.equals.
            if (pack instanceof BizPack && UmsStringUtils.equals(code, pack.getCode())) {
                return (BizPack) pack;
            }
        }
        throw new Exception("未找到业务：" + code);
    }

    public void initResourceByHistory(Context context, ResourceManagerMultiListener listener) {
        try {
            loadHistory(current);
            // Reports only after a successful load; a failed load sends onUnableProcessError
            // tagged "history" instead.
            report(current, listener);
        } catch (Exception e) {
            UmsLog.e("", e);
            if (listener != null) {
                listener.onUnableProcessError("history", e);
            }
        }
    }

    /**
     * A null workspace means the one in use. The app's list process is told after the history is
     * loaded.
     */
    public void updateListByHistory(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener) throws Exception {
        // Example: with SpaceA in use, passing SpaceA or null reloads SpaceA, while passing SpaceB
        // reloads the idle SpaceB.
        AbsResourceData data = workspace == null || workspace == current.getResourceWorkspace() ? current : idle();
        loadHistory(data);
        // The delegate hears of the reload before listeners do; if it throws, the report is
        // skipped and the exception reaches the caller.
        OpenDelegateManager.getProcessDelegate().getDynamicUmsNet().updateListByHistory(data.getResourceWorkspace(), listener);
        report(data, listener);
    }

    /**
     * Prepares the idle workspace on a background thread; the flag tells how it went.
     */
    public synchronized void asynPrepare() {
        // This check is synchronized, so a call during preparation returns at once; after Prepared
        // or Error, a call starts a new preparation.
        if (flag == DynamicAsynPrepareFlag.Preparing) {
            return;
        }
        flag = DynamicAsynPrepareFlag.Preparing;
        new Thread(() -> {
            try {
                AbsResourceData next = idle();
                // The delegate's list update runs before history is read into the idle workspace;
                // if it throws, nothing is switched and the flag becomes Error.
                OpenDelegateManager.getProcessDelegate().getDynamicUmsNet().updateList(next.getResourceWorkspace(), null);
                loadHistory(next);
                for (BasePack pack : next.getBizListPack().getBasePacks()) {
                    // Any pack that fails to download stops the loop and leaves current unchanged,
                    // so the workspace in use keeps its old list.
                    preparePack(pack);
                }
                // The switch comes before the flag, so a reader that sees Prepared also sees the
                // new workspace.
                current = next;
                flag = DynamicAsynPrepareFlag.Prepared;
            } catch (Exception e) {
                UmsLog.e("", e);
                flag = DynamicAsynPrepareFlag.Error;
            }
        }).start();
    }

    /**
     * Where a pack's own files are kept.
     */
    public File getPackDir(BasePack pack) {
        // Example: code "abc" maps to the files directory's opensdk/abc. Before init or after
        // destroy the context is null and this throws.
        return new File(context.getFilesDir(), "opensdk/" + pack.getCode());
    }

    /**
     * Fetches and unpacks the pack's files when it has a resUrl and no files yet.
     */
    public void preparePack(BasePack pack) throws Exception {
        File dir = getPackDir(pack);
        String[] files = dir.list();
        // Skipped when there is no address or the directory already lists files. A missing
        // directory lists null and so is fetched. Files already present are never refreshed.
        if (UmsStringUtils.isBlank(pack.getResUrl()) || (files != null && files.length > 0)) {
            return;
        }
        HttpRequest request = new HttpRequest(pack.getResUrl(), "GET", null);
        // The whole zip is held in memory as the response body before unpacking.
        HttpResponse response = UmsConnection.doHttpRequest(context, request, Timeout.SLOW, null);
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("下载业务包失败：" + response.getStatusCode());
        }
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getBody()))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Entries whose canonical path does not begin with the pack directory's path, such
                // as names with "../", are skipped rather than written.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath())) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Parent folders are created because a file entry may come before, or without,
                    // its directory entry.
                    file.getParentFile().mkdirs();
                    copy(zip, file);
                }
            }
        }
    }

    private static void copy(InputStream in, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // ZipInputStream.read returns -1 at the end of the current entry, so each call copies
            // exactly one entry.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * The workspace not in use; it flips whenever current is switched.
     */
    private AbsResourceData idle() {
        return current == spaceA ? spaceB : spaceA;
    }

    private void loadHistory(AbsResourceData data) {
        OpenDelegateDefined.IOpenDynamicResourceHistoryKeyGenerateRule rule =
                OpenDelegateManager.getProcessDelegate().getDynamicResourceHistoryKeyGenerateRule();
        // The key is the delegate's display-list key followed by HISTORY_KEY; a missing or blank
        // value leaves an empty list.
        String text = OpenHistoryDataManager.getHistoryStringData(rule.getKeyForDisplayBizList() + HISTORY_KEY, null);
        BizListPack list = new BizListPack();
        if (UmsStringUtils.isNotBlank(text)) {
            // Parsed as BizPack so that getBiz can match the entries; malformed JSON throws out of
            // this method.
            List<BizPack> packs = JSON.parseArray(text, BizPack.class);
            list.getBasePacks().addAll(packs);
        }
        data.setBizListPack(list);
    }

    private static void report(AbsResourceData data, ResourceManagerMultiListener listener) {
        if (listener == null) {
            return;
        }
        // Reported as done at once: the workspace name as text with progress 0, then total 100,
        // then onFinish.
        listener.onProgress(data.getBizListPack(), data.getResourceWorkspace().toString(), 0);
        listener.onTotalProgress(100);
        listener.onFinish();
    }
}
