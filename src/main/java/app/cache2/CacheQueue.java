/*
 * Holds pending FileCache tasks in five priority groups, each a synchronized linked list, and
 * group 0 is served first. enqueue adds a task at a group's tail, or at its head when distinct is
 * false. pollFirst takes the head of the lowest-numbered non-empty group. Tasks can also be
 * dropped by key, by load mode within one group, or by clearing a group. Group indexes outside 0
 * to 4 are ignored.
 */
package app.cache2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import novel.app.module.reader.load.LoadMode;

public class CacheQueue {
    

    public CacheQueue() {
        
        for (int i = 0; i < 5; i++) {
            groups.add(Collections.synchronizedList(new LinkedList<FileCache>()));
        }
        
    }
    public final FileCache removeByKey(String key) {
        
        // An empty or null key matches nothing, and an entry whose cacheKey is null never equals a
        // key.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        final int size = 5;
        for (int i = 0; i < size; i++) {
            final int count = groups.get(i).size();
            for (int j = 0; j < count; j++) {
                if (key.equals(groups.get(i).get(j).cacheKey)) {
                    return groups.get(i).remove(j);
                }
            }
        }
        
        return null;
    }
    public void removeByGroup(int index, LoadMode group) {
        
        if (index < 0 || index >= 5) {
            return;
        }
        List<FileCache> list = groups.get(index);
        for (int i = 0; i < list.size(); ) {
            FileCache fc = list.get(i);
            // Groups are compared by reference. i only advances when nothing was removed, because
            // a removal shifts the next item into slot i; for example, [A(g), B, C(g)] becomes
            // [B].
            if (fc.group == group) {
                list.remove(fc);
            } else {
                i++;
            }
        }
        
    }
    public int totalSize() {
        
        int ret = 0;
        final int size = 5;
        for (int i = 0; i < size; i++) {
            ret = ret + groups.get(i).size();
        }
        return ret;
    }
    public void clearGroup(int index) {
        
        if (index >= 0 && index < 5) {
            groups.get(index).clear();
        }
        
    }

    public void enqueue(int index, FileCache fc, boolean distinct) {
        
        if (index < 0 || index >= 5) {
            return;
        }
        
        
        if (distinct) {
            groups.get(index).add(fc);
        }
        else {
            
            groups.get(index).add(0, fc);
        }
        
    }
    public CacheSlot pollFirst() {
        
        for (int i = 0; i < 5; i++) {
            if (groups.get(i).size() > 0) {
                return new CacheSlot(groups.get(i).remove(0),i);
            }
        }
        return null;
    }
    public ArrayList<List<FileCache>> groups = new ArrayList< List<FileCache>>();



}
