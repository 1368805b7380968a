/*
 * Loads a small HTML page from a temporary file into a JEditorPane through
 * SynchronousHTMLEditorKit. Right after setPage returns, it checks that the text and element tree
 * are complete and that the kit's style sheet has rules for links and preformatted text. A log4j
 * appender on Wired.swing collects every message at ERROR or above during the load, and none may
 * appear.
 */
package ch.cern.wired.swing;

import static org.junit.Assert.*;

import ch.cern.wired.application.Application;
import ch.cern.wired.application.Wired;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.text.ElementIterator;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTML;
import javax.swing.text.html.StyleSheet;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class SynchronousHTMLEditorKitTest {

  @Test
  public void loadsWholePageWithBundledStyleSheetAndDTD() throws Exception {
    final List<String> errors = new ArrayList<>();
    AppenderSkeleton log = new AppenderSkeleton() {
      protected void append(LoggingEvent e) {
        // Only events at ERROR level or above are kept; lower levels are ignored.
        if (e.getLevel().isGreaterOrEqual(Level.ERROR)) errors.add(e.getRenderedMessage());
      }
      public void close() {}
      public boolean requiresLayout() { return false; }
    };
    Wired.swing.addAppender(log);
    File f = File.createTempFile("page", ".html");
    try {
      Files.writeString(f.toPath(), "<html><head><title>T</title></head><body><h1>Title</h1>"
          + "<p>Some <a href=\"x.html\">link</a></p><h2>Data</h2><table><tr><th>a</th><td>1</td></tr>"
          + "<tr><th>b</th><td>2</td></tr></table><pre>code</pre><p>The end</p></body></html>");
      SynchronousHTMLEditorKit kit = new SynchronousHTMLEditorKit(new Application() {}, -1);
      JEditorPane pane = new JEditorPane();
      pane.setEditorKit(kit);
      pane.setPage(f.toURI().toURL());

      // These reads come straight after setPage with no waiting, so they pass only if the whole
      // page has loaded by the time setPage returns.
      String text = pane.getDocument().getText(0, pane.getDocument().getLength());
      assertTrue(text, text.contains("Title") && text.contains("link") && text.contains("The end"));
      List<Object> tags = new ArrayList<>();
      // Walks every element of the document and collects its NameAttribute, which in an HTML
      // document holds the HTML.Tag.
      ElementIterator it = new ElementIterator(pane.getDocument());
      for (javax.swing.text.Element e; (e = it.next()) != null; )
        tags.add(e.getAttributes().getAttribute(StyleConstants.NameAttribute));
      assertTrue(tags.toString(), tags.contains(HTML.Tag.H1) && tags.contains(HTML.Tag.H2)
          && tags.contains(HTML.Tag.TABLE) && tags.contains(HTML.Tag.TD) && tags.contains(HTML.Tag.PRE));

      StyleSheet styles = kit.getStyleSheet();
      // String.valueOf turns a missing attribute into "null", so a failure reports the value
      // instead of throwing.
      assertEquals("blue", String.valueOf(styles.getRule("a").getAttribute(CSS.Attribute.COLOR)));
      assertEquals("Monospaced", String.valueOf(styles.getRule("pre").getAttribute(CSS.Attribute.FONT_FAMILY)));
      assertTrue(errors.toString(), errors.isEmpty());
    } finally {
      // The appender is removed in finally so that it cannot capture messages from later tests
      // that log to Wired.swing.
      Wired.swing.removeAppender(log);
      f.delete();
    }
  }
}
