/*
 * Lays out text as libGDX glyph runs in two ways. The full setText cuts the text into runs around
 * characters the font reports as separate, keeps every run on one line, and can shift runs for
 * centre or right alignment. The two-argument setText splits only at newlines and moves each line
 * by the font's down value. Both return the previous runs to the pool and reach the font's
 * getGlyphs through Reflection. Both finish by filling the inherited colour list, glyph count,
 * width and height that the libGDX drawing code reads.
 */
package app.text2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public final class ColorMarkupGlyphLayout extends GlyphLayout {
   /**
    * Scratch stack seeded at the start of each setText call: entry 0 is not pool-owned, entries
    * from index 1 go back to the Color pool, and the stack is emptied before returning.
    */
   public final Array<Color> colorStack = new Array<>(4);

   /**
    * Builds runs over str[start,end) at y 0 and drops newlines. font must be a BundleFile whose
    * data is CjkBreakFontData, or the casts throw ClassCastException.
    */
   @Override
   public final void setText(BitmapFont font, CharSequence str, int start, int end, Color color, float targetWidth, int halign, boolean wrap, String truncate) {
      BundleFile ff = (BundleFile)font;
      com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData fontData = font.getData();
      CjkBreakFontData data = (CjkBreakFontData)fontData;
      Pool<GlyphRun> runPool = Pools.get(GlyphRun.class);
      Array<GlyphRun> runs = this.runs;
      runPool.freeAll(runs);
      runs.clear();
      Array<Color> colorStack = this.colorStack;
      // Null placeholder in slot 0; the cleanup loop starts at index 1, so it is never freed.
      colorStack.add(null);
      Pool<Color> colorPool = Pools.get(Color.class);
      float width = 0.0F;
      int i = start;
      int nextIndex = start;

      // Each pass decides where the pending run [nextIndex, ...) ends: i set to -1 keeps
      // accumulating, any other i is the exclusive end of a run to emit, and next is where
      // scanning and the following run resume.
      while(true) {
         boolean isCJK;
         int next;
         // Reaching end with characters still pending makes one extra pass that emits
         // [nextIndex,end); the pass after it sees nextIndex == end and finishes.
         if (i == end) {
            if (nextIndex == end) {
               // Empty input gives width 0, and the clamp keeps a negative advance sum from giving
               // a negative width.
               float maxWidth = Math.max(0.0F, width);
               for(int n = 1, count = colorStack.size; n < count; ++n) {
                  colorPool.free(colorStack.get(n));
               }
               colorStack.clear();

               // Shift each line of runs unless left aligned; halve the shift when centered.
               if ((halign & 8) == 0) {
                  boolean center = (halign & 1) != 0;
                  int runCount = runs.size;
                  // Sentinel y, so the first run starts a new line; at that point lineStart equals
                  // n and nothing is shifted.
                  float lineY = -2.1474836E9F;
                  float lineWidth = 0.0F;
                  int lineStart = 0;
                  for(int n = 0; n < runCount; ++n) {
                     GlyphRun run = runs.get(n);
                     float runY = run.y;
                     if (runY != lineY) {
                        float shift = targetWidth - lineWidth;
                        if (center) {
                           shift /= 2.0F;
                        }
                        for(; lineStart < n; ++lineStart) {
                           runs.get(lineStart).x += shift;
                        }
                        lineY = runY;
                        lineWidth = 0.0F;
                     }
                     lineWidth += run.width;
                  }
                  // The last line has no following change of y, so it is shifted here.
                  float shift = targetWidth - lineWidth;
                  if (center) {
                     shift /= 2.0F;
                  }
                  for(; lineStart < runCount; ++lineStart) {
                     runs.get(lineStart).x += shift;
                  }
               }

               // libGDX 1.11 draws from the glyph count and the colour list.
               colors.clear();
               // One entry starting at glyph 0, so the whole layout draws in the given colour.
               colors.add(0, color.toIntBits());
               glyphCount = 0;
               for (GlyphRun run : runs) glyphCount += run.glyphs.size;
               this.width = maxWidth;
               float capHeight = fontData.capHeight;
               // lines is always 0, so height reduces to 0 * blankLineScale + (capHeight + 0),
               // which is capHeight.
               float lines = 0 * fontData.lineHeight;
               this.height = lines * fontData.blankLineScale + (capHeight + lines);
               return;
            }

            // Flush the pending tail [nextIndex,end) as a non-CJK run.
            next = i;
            i = end;
            isCJK = false;
         } else {
            next = i + 1;
            char ch = str.charAt(i);
            char nextCh;
            // The lookahead is bounded by str.length(), not end, so a character just past end can
            // still decide where the run ends.
            if (next < str.length()) {
               nextCh = str.charAt(next);
            } else {
               nextCh = 0;
            }

            // When the following character is separate, the current one closes the run
            // [nextIndex,next), flagged CJK, so the separate character begins the next run.
            if (nextCh != 0 && ff.isSeparateChar("" + nextCh)) {
               // This holds only for the first character. That character is emitted at once
               // through getGlyphs and nextIndex moves past it, so the builder below sees i ==
               // nextIndex and adds no duplicate.
               if (start + 1 == next) {
                  GlyphRun run = runPool.obtain();
                  run.x = width;
                  run.y = 0.0F;

                  // A null last argument fits a getGlyphs whose last parameter is an object. If
                  // that parameter is a boolean, invoke fails on null and the retry passes true.
                  try {
                     Reflection.invokeMethod("getGlyphs", data, run, str, i, next, null);
                  } catch (Exception e) {
                     Reflection.invokeMethod("getGlyphs", data, run, str, i, next, true);
                  }

                  if (run.glyphs.size == 0) {
                     runPool.free(run);
                  } else {
                     runs.add(run);
                     FloatArray xAdvances = run.xAdvances;
                     float[] items = xAdvances.items;
                     for(int n = 0, count = xAdvances.size; n < count; ++n) {
                        float fw = items[n];
                        width += fw;
                        run.width += fw;
                     }
                  }

                  nextIndex = next;
               }

               i = next;
               isCJK = true;
            } else if (ff.isSeparateChar("" + ch)) {
               if (start + 1 == next) {
                  GlyphRun run = runPool.obtain();
                  run.x = width;
                  run.y = 0.0F;

                  try {
                     Reflection.invokeMethod("getGlyphs", data, run, str, i, next, null);
                  } catch (Exception e) {
                     Reflection.invokeMethod("getGlyphs", data, run, str, i, next, true);
                  }

                  if (run.glyphs.size == 0) {
                     runPool.free(run);
                  } else {
                     runs.add(run);
                     FloatArray xAdvances = run.xAdvances;
                     float[] items = xAdvances.items;
                     for(int n = 0, count = xAdvances.size; n < count; ++n) {
                        float fw = items[n];
                        width += fw;
                        run.width += fw;
                     }
                  }

                  nextIndex = next;
               }

               // A separate character also ends the run itself, so it stays with whatever preceded
               // it since the last break.
               i = next;
               isCJK = true;
            } else if (ch != '\n') {
               // An ordinary character defers emitting, so it joins the pending run.
               isCJK = false;
               i = -1;
            } else {
               // A newline leaves i at its own index, so the run ends before it and nextIndex
               // jumps past it; y is not changed.
               isCJK = false;
            }
         }

         if (i != -1) {
            if (i != nextIndex) {
               GlyphRun run = runPool.obtain();
               run.x = width;
               run.y = 0.0F;
               float scaleX = data.scaleX;
               BitmapFont.Glyph missingGlyph = data.missingGlyph;
               Array<BitmapFont.Glyph> glyphs = run.glyphs;
               FloatArray xAdvances = run.xAdvances;
               // One glyph per character in [nextIndex,i), fewer when a character has no glyph and
               // there is no missingGlyph; xAdvances gets one extra slot for the trailing entry.
               int glyphCount = i - nextIndex;
               glyphs.ensureCapacity(glyphCount);
               xAdvances.ensureCapacity(glyphCount + 1);
               int index = nextIndex;
               BitmapFont.Glyph lastGlyph = null;

               while(index < i) {
                  char glyphChar = str.charAt(index);
                  ++index;
                  BitmapFont.Glyph glyph = data.getGlyph(glyphChar);
                  if (glyph == null) {
                     if (missingGlyph == null) {
                        continue;
                     }
                     glyph = missingGlyph;
                  }

                  glyphs.add(glyph);
                  if (lastGlyph == null) {
                     // In a CJK run with a proportional first glyph, the first advance pulls left
                     // by its scaled xoffset and padLeft, so the ink starts at run.x; otherwise it
                     // is 0.
                     xAdvances.add(isCJK && !glyph.fixedWidth ? -glyph.xoffset * scaleX - data.padLeft : 0.0F);
                  } else {
                     // Scaled advance after the previous glyph, including its kerning against this
                     // character.
                     xAdvances.add((lastGlyph.getKerning(glyphChar) + lastGlyph.xadvance) * scaleX);
                  }

                  lastGlyph = glyph;
               }

               if (lastGlyph != null) {
                  // Proportional CJK glyphs end at their ink edge instead of the full xadvance.
                  // Example: xoffset 1, width 10, padRight 0 and scaleX 2 give (1 + 10 - 0) * 2 =
                  // 22.
                  xAdvances.add((isCJK && !lastGlyph.fixedWidth ? lastGlyph.xoffset + lastGlyph.width - data.padRight : lastGlyph.xadvance) * scaleX);
               }

               if (run.glyphs.size == 0) {
                  runPool.free(run);
               } else {
                  runs.add(run);
                  FloatArray xAdvances1 = run.xAdvances;
                  float[] items = xAdvances1.items;
                  // Run width is the sum of every advance, leading and trailing entries included,
                  // and the layout width grows by the same amount, so the next run's x starts
                  // right after it.
                  for(int n = 0, count = xAdvances1.size; n < count; ++n) {
                     float fw = items[n];
                     width += fw;
                     run.width += fw;
                  }
               }
            }

            nextIndex = next;
         }

         i = next;
      }
   }

   /**
    * Builds one run per newline-separated line with no alignment shift. The space-width lookup
    * tries getSpaceWidth first and then getSpaceXadvance.
    */
   @Override
   public final void setText(BitmapFont font, CharSequence str) {
      int start = 0;
      int end = str.length();
      Color color = font.getColor();

      float spaceWidth;
      try {
         // If the font's class lacks this method, findMethod throws and the catch retries with the
         // other name.
         spaceWidth = (Float)Reflection.invokeMethod("getSpaceWidth", font);
      } catch (Exception e) {
         spaceWidth = (Float)Reflection.invokeMethod("getSpaceXadvance", font);
      }

      BitmapFont.BitmapFontData fontData = font.getData();
      Pool<GlyphRun> runPool = Pools.get(GlyphRun.class);
      Array<GlyphRun> runs = this.runs;
      runPool.freeAll(runs);
      runs.clear();
      Array<Color> colorStack = this.colorStack;
      // Slot 0 holds the font colour itself, which the cleanup loop skips because it starts at
      // index 1.
      colorStack.add(color);
      Pool<Color> colorPool = Pools.get(Color.class);
      int newlineCount = 0;
      int blankLineCount = 0;
      float width = 0.0F;
      float y = 0.0F;
      float runWidth = 0.0F;
      int nextIndex = start;
      int i = start;

      while(true) {
         int next;
         int runEnd;
         boolean lastWasNewline;
         if (i == end) {
            if (nextIndex == end) {
               // runWidth covers the last line, which ended without a newline and so was never
               // folded into width.
               float maxWidth = Math.max(width, runWidth);
               for(int n = 1, count = colorStack.size; n < count; ++n) {
                  colorPool.free(colorStack.get(n));
               }
               colorStack.clear();
               colors.clear();
               colors.add(0, color.toIntBits());
               glyphCount = 0;
               for (GlyphRun run : runs) glyphCount += run.glyphs.size;
               this.width = maxWidth;
               float capHeight = fontData.capHeight;
               float lineHeight = fontData.lineHeight;
               // For "ab\n\ncd", the first newline ends "ab" (newlineCount 1) and the second ends
               // an empty line (blankLineCount 1). Height is then lineHeight * blankLineScale +
               // lineHeight + capHeight; empty input gives just capHeight.
               this.height = blankLineCount * lineHeight * fontData.blankLineScale + (newlineCount * lineHeight + capHeight);
               return;
            }

            next = i;
            lastWasNewline = false;
            runEnd = end;
         } else {
            next = i + 1;
            if (str.charAt(i) != '\n') {
               lastWasNewline = false;
               runEnd = -1;
            } else {
               lastWasNewline = true;
               runEnd = i;
            }
         }

         if (runEnd != -1) {
            if (runEnd != nextIndex) {
               GlyphRun run = runPool.obtain();
               // x restarts at 0 on each line because runWidth is reset after every newline.
               run.x = runWidth;
               run.y = y;

               try {
                  Reflection.invokeMethod("getGlyphs", fontData, run, str, nextIndex, runEnd, null);
               } catch (Exception e) {
                  Reflection.invokeMethod("getGlyphs", fontData, run, str, nextIndex, runEnd, true);
               }

               if (run.glyphs.size == 0) {
                  runPool.free(run);
               } else {
                  runs.add(run);
                  FloatArray xAdvances = run.xAdvances;
                  float[] items = xAdvances.items;
                  for(int n = 0, count = xAdvances.size; n < count; ++n) {
                     float fw = items[n];
                     runWidth += fw;
                     run.width += fw;
                  }
               }
            }

            if (lastWasNewline) {
               width = Math.max(width, runWidth);
               // Two newlines in a row leave nothing between them, which marks a blank line.
               boolean blankLine = runEnd == nextIndex;
               float down = fontData.down;
               if (blankLine) {
                  down *= fontData.blankLineScale;
                  ++blankLineCount;
               } else {
                  ++newlineCount;
               }

               y += down;
               runWidth = 0.0F;
            }

            nextIndex = next;
         }

         i = next;
      }
   }
}
