/*
 * Scans the main source tree as text for ResourcesUtil lookups that use a string literal name,
 * then asks the Robolectric application's resources whether each name exists under the matching
 * type. Misses are collected rather than failing on the first one, so a single run lists every
 * unresolved name with its file. A minimum match count makes sure the pattern has not silently
 * stopped matching.
 */
package com.alritor.utils;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout, view id, string, drawable and style that the code looks up by a literal name resolves. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesByNameTest {
    /**
     * Group 1 is the lookup kind and group 2 the literal name, e.g. ResourcesUtil.getViewID(ctx,
     * "sure") gives View and sure; [^,;]+ skips the first argument, so lookups whose name is a
     * variable are not matched.
     */
    private static final Pattern LOOKUP = Pattern.compile(
            "ResourcesUtil\\.get(Layout|View|Drawable|String|Style)(?:Id|ID|FormResouse)\\([^,;]+,\\s*\"([A-Za-z0-9_]+)\"");

    @Test
    public void everyNameLookedUpInTheCodeResolves() throws IOException {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> missing = new ArrayList<>();
        int checked = 0;
        // The path is relative to the working directory, so the test has to run from the module
        // root.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // Casting the method reference to Iterable lets a for loop walk the stream while
            // try-with-resources still closes the directory walk.
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = LOOKUP.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    // View lookups resolve against the id type; the other kinds, lowercased, give
                    // layout, drawable, string or style.
                    String type = m.group(1).equals("View") ? "id" : m.group(1).toLowerCase();
                    checked++;
                    // getIdentifier returns 0 when no resource of that name and type exists in the
                    // package.
                    if (ctx.getResources().getIdentifier(m.group(2), type, ctx.getPackageName()) == 0) {
                        missing.add(type + "/" + m.group(2) + " (" + file.getFileName() + ")");
                    }
                }
            }
        }
        // Requires more than 200 matches, so a change that stops the regex from matching fails
        // here instead of passing with nothing checked.
        assertTrue("too few lookups found: " + checked, checked > 200);
        assertTrue("unresolved: " + missing, missing.isEmpty());
        // Also checks that one lookup through the real method returns non-empty text.
        assertTrue(ResourcesUtil.getStringFormResouse(ctx, "xb_login_success").length() > 0);
    }
}
