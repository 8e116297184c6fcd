/*
 * Checks that PDFView.a(int) keeps jumps inside a 10-page document and calls the page-change
 * listener only when the shown page really changes.
 */
package com.github.barteksc.pdfviewer;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PDFViewTest {

    @Test
    public void jumpsStayInTheDocumentAndOnlyChangesAreHeard() {
        List<String> heard = new ArrayList<>();
        PDFView pdfView = new PDFView(RuntimeEnvironment.getApplication(), null);
        pdfView.a("adobe.pdf").a(3).a((page, pageCount) -> heard.add(page + "/" + pageCount)).a();
        assertEquals(2, pdfView.getCurrentPage());

        pdfView.a(3);
        pdfView.a(99);
        assertEquals(9, pdfView.getCurrentPage());
        pdfView.a(-5);
        assertEquals(0, pdfView.getCurrentPage());
        pdfView.a(0);
        // a(3) repeats the default page and a(0) maps to index 0, which is already shown, so
        // neither call is heard.
        assertEquals(List.of("3/10", "10/10", "1/10"), heard);
    }
}
