package com.taltarix.pwall;

/**
 * filtering operations that will be needed by the PaperWall panel
 */
public interface CardFiltering
{
  public boolean searchMatch(Object iobj, String text, int searchMode);
  public boolean isVisible(Object iobj);
}
