/*
 * An HTMLEditorKit whose documents load with a caller-chosen asynchronous load priority and a
 * token threshold of 100, styled by a stylesheet read from /resources/html/default.css and parsed
 * through ParserDelegator. The parser is kept in a static field, so the first kit that asks for
 * one fixes the Application handed to it for every later kit. Stylesheet loading failures are
 * logged, and the kit then keeps its default stylesheet.
 */
package ch.cern.wired.swing;

import ch.cern.wired.application.Application;
import ch.cern.wired.application.Wired;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class SynchronousHTMLEditorKit extends HTMLEditorKit {
    public static final String cvsId = "$Id: SynchronousHTMLEditorKit.java,v 1.8.6.1 2001/05/23 21:04:41 asmith Exp $";

    /**
     * HTMLDocument treats a negative priority as "load synchronously", which is what -1 selects.
     */
    private int priority = -1;
    private Application application;


    public SynchronousHTMLEditorKit(Application app, int priority) {
        super();

        application = app;
        this.priority = priority;
        StyleSheet styles;
        styles = new StyleSheet();
        try {
            // The path is from the class path's root; any failure, including a missing
            // resource, is logged and the kit keeps its default stylesheet.
            Reader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/resources/html/default.css")));
            styles.loadRules(reader, null);
            // The new stylesheet is installed only if its rules loaded without throwing.
            setStyleSheet(styles);
            reader.close();
        }
        catch (Throwable e) {
            // Problem loading the stylesheet
            Wired.swing.error("STYLESHEET not loaded", e);
        }
    }

    public Document createDefaultDocument() {
        StyleSheet styles = getStyleSheet();
        HTMLDocument doc = new HTMLDocument(styles);
        // Every document created here gets the priority given to the constructor.
        doc.setAsynchronousLoadPriority(priority);
        // HTMLDocument buffers this many tokens before it updates the element structure while
        // loading.
        doc.setTokenThreshold(100);
        return doc;
    }

    private static Parser defaultParser = null;
    protected Parser getParser() {
        // The parser is created on first use and then shared by every kit instance.
        if (defaultParser == null) {
            defaultParser = new ParserDelegator(application);
        }
        return defaultParser;
    }

}
