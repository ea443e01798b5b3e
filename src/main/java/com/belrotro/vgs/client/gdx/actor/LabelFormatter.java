/*
 * Produces a step-by-step revealed copy of text with several lines. The constructor splits the
 * text on newlines and counts its characters without them, and getText returns the part shown for
 * a given fraction.
 */
package com.belrotro.vgs.client.gdx.actor;

class LabelFormatter {

  private final StringBuilder textBuilder;
  private final String[] data;
  private final int textLength;


  LabelFormatter(String str) {
    this.textBuilder = new StringBuilder();
    this.data = str.split("\n");

    int len = 0;
    for (int i = 0; i < this.data.length; i++) {
      len += this.data[i].length();
    }
    this.textLength = len;
  }


  String getText(float per) {
    this.textBuilder.delete(0, this.textBuilder.length());

    // For example, lines "abc" and "de" (5 characters) at 0.8 reveal 4: "abc" and a newline, then
    // "d" padded with one space.
    int len = Math.round(this.textLength * per);

    for (String str : this.data) {
      len = len - str.length();

      if (len >= 0) {
        this.textBuilder.append(str);
        if (len != 0) {
          this.textBuilder.append('\n');
        }
      } else {
        // partially revealed line, padded with spaces to keep its width
        this.textBuilder.append(str.substring(0, str.length()+len));
        for (int i = 0; i < -len; i++) {
          this.textBuilder.append(' ');
        }
      }

      if (len <= 0) {
        break;
      }
    }

    return this.textBuilder.toString();
  }

}
