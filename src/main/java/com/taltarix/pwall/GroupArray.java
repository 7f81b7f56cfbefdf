/*
 * Holds a 50-slot group array, whose slots start null, and a separate short count.
 */
package com.taltarix.pwall;

class GroupArray
{
     private final short xMaxGroupsPerLayer = 50;
     public short nGroupCount;
     public Group[] aGroups = new Group[xMaxGroupsPerLayer];
}
