package stubs;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

/**
 * Charset names as Android reads them: its lookup ignores case, '_' and '-', so "UTF_8" is UTF-8 there. The JVM
 * knows "UTF-8" and "UTF8" only; this provider (META-INF/services, on the host's class path) answers the other
 * spellings of UTF-8.
 */
public class CharsetNames extends CharsetProvider {

    @Override
    public Iterator<Charset> charsets() {
        return Collections.emptyIterator();
    }

    @Override
    public Charset charsetForName(String name) {
        return name.replaceAll("[-_]", "").equalsIgnoreCase("UTF8") ? StandardCharsets.UTF_8 : null;
    }
}
