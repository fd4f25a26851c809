/*
 * Takes a folder as its only argument and writes a rewritten copy of each matching archive beside
 * it, with ".jetified" added to its name. It runs one Jetifier pass over all the pairs, then moves
 * each copy back over its source.
 */
package jetify;

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/** Rewrites android.support.* to androidx.* in the AARs named refresh-*.aar (SmartRefreshLayout 2.0.5) of a folder, in place. */
public final class Jetify {
    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        File[] aars = dir.listFiles((d, n) -> n.startsWith("refresh-") && n.endsWith(".aar"));
        // listFiles gives null when the path is not a readable directory; in that case, as with no
        // matches, nothing is done.
        if (aars == null || aars.length == 0) return;
        Set<FileMapping> mappings = new HashSet<>();
        for (File aar : aars) mappings.add(new FileMapping(aar, new File(aar.getPath() + ".jetified")));
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null);
        p.transform2(mappings, true, false);
        // REPLACE_EXISTING is needed because the source archive still exists when its rewritten
        // copy takes its place.
        for (FileMapping m : mappings) Files.move(m.getTo().toPath(), m.getFrom().toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
