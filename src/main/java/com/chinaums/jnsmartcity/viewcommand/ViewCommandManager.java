package com.chinaums.jnsmartcity.viewcommand;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * View commands waiting under an id (for example a pack check): activated, cancelled or dropped.
 */
public class ViewCommandManager {

    private static final ViewCommandManager instance = new ViewCommandManager();
    private final Map<String, Runnable> commands = new LinkedHashMap<>();

    public static ViewCommandManager getInstance() {
        return instance;
    }

    public synchronized void registerCommand(String id, Runnable command) {
        commands.put(id, command);
    }

    public synchronized void unRegisterCommand(String id) {
        commands.remove(id);
    }

    /**
     * Drops the command without running it.
     */
    public synchronized void cancelCommand(String id) {
        commands.remove(id);
    }

    /**
     * Runs the command once and drops it.
     */
    public void activateCommand(String id) {
        Runnable command;
        synchronized (this) {
            command = commands.remove(id);
        }
        if (command != null) {
            command.run();
        }
    }

    public synchronized void removeAllCommand() {
        commands.clear();
    }
}
