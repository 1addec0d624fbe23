package app.stats;

import java.io.File;
import java.util.Comparator;

/**
 * Oldest first: by last-modified time, then by name, which holds the save time for report files.
 */
class FileAgeComparator implements Comparator<File> {

    @Override
    public int compare(File a, File b) {
        int byTime = Long.compare(a.lastModified(), b.lastModified());
        return byTime != 0 ? byTime : a.getName().compareTo(b.getName());
    }
}
