/*
 * An HTML parser for HTMLEditorKit that runs a new DocumentParser over one static "html32" DTD on
 * each parse. The DTD is loaded once, on the first construction, from the class-path resource
 * /resources/html/html32.bdtd and registered under that name, and every later instance reuses it.
 * Failures while fetching or reading the DTD are logged rather than thrown.
 */
package ch.cern.wired.swing;

import ch.cern.wired.application.Application;
import ch.cern.wired.application.Wired;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.DTD;
import javax.swing.text.html.parser.DocumentParser;

class ParserDelegator extends javax.swing.text.html.HTMLEditorKit.Parser {
    private static DTD dtd = null;
    private static Application application;

    protected static void setDefaultDTD() {
        if (dtd == null) {
            String nm = "html32";
            try {
                // DTD.getDTD returns the DTD registered under the name, or a new empty one, which
                // createDTD then fills.
                dtd = DTD.getDTD(nm);
            } catch (IOException e) {
                Wired.swing.error("Throw an exception: could not get default dtd: " + nm, e);
            }
            dtd = createDTD(dtd, nm);
        }
    }

    protected static DTD createDTD(DTD dtd, String name) {
        try {
            // The path is from the class path's root.
            String path = "/resources/html/" + name + ".bdtd";
            // If the resource is absent, in is null; the resulting exception is caught below and
            // logged, and the DTD is returned unfilled.
            InputStream in = ParserDelegator.class.getResourceAsStream(path);

            try {
                dtd.read(new DataInputStream(in));
            } finally {
                in.close();
            }
            // Registering the filled DTD means later DTD.getDTD("html32") calls return it.
            DTD.putDTDHash(name, dtd);
        } catch (Exception e) {
            Wired.swing.error("creatDTD", e);
        }
        return dtd;
    }

    public ParserDelegator(Application app) {
        // The field is static, so each new instance replaces the application stored for all of
        // them.
        application = app;
        if (dtd == null) {
            setDefaultDTD();
        }
    }

    public void parse(Reader r, HTMLEditorKit.ParserCallback cb, boolean ignoreCharSet)  throws IOException {
        // Each call gets a fresh DocumentParser, while all of them share the single static DTD.
        new DocumentParser(dtd).parse(r, cb, ignoreCharSet);
    }

}
