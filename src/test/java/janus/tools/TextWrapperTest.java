package janus.tools;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Titles and messages of a plot are wrapped into lines of at most a given width. */
public class TextWrapperTest {

@Test
public void emptyTextGivesOneEmptyLine() {
	// Empty text still gives one line, not an empty array.
	assertArrayEquals(new String[] {""}, TextWrapper.wrapString("", 20));
}
}
