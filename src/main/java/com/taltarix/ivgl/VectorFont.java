/*
 * Draws text as line strokes through IVGL2D calls, using a table of 128 glyphs indexed by
 * character code. The constructor fills the table from integer arrays, each wrapped in a Character
 * object. drawString translates to the given position inside a pushMatrix/popMatrix pair. For each
 * character it looks up the glyph with getCharacter and passes it to drawCharacter with a
 * horizontal offset that grows by xCharWidth. drawCharacter walks the glyph's strokes, turning
 * coordinate pairs into line vertices and reacting to control pairs that lift the pen or end the
 * glyph, with every vertex multiplied by the shared scale set through setScale.
 */
package com.taltarix.ivgl;

public class VectorFont
{
	/**
	 * Horizontal advance per character in glyph units. drawString adds it to the offset before
	 * scaling, so the gap between characters grows with the scale. For example, 'A' spans x 0 to
	 * 6, which leaves 4 units of space before the next cell.
	 */
	final int xCharWidth = 10;
	final int xCharHeight = 15;

	/**
	 * Glyph for each character code, where the index equals the char value. Codes 1 to 31 and 127
	 * get no glyph in the constructor and stay null, which drawCharacter treats as drawing
	 * nothing.
	 */
	private Character[] apCharTable = null;

	/**
	 * Table length. addCharacter checks indexes against it, while getCharacter checks against the
	 * literal 128, so both must change together.
	 */
	private int	iSize = 128;
	/**
	 * Multiplier applied to every glyph coordinate and to the per-character offset; it is 1.0
	 * until setScale is called.
	 */
	private double ivnumScale;

	/**
	 * Builds the built-in glyph table. After the leading count (in glyph0 the 12 counts the values
	 * that follow), each array holds x,y pairs in glyph units. Pairs starting with 15 act as
	 * control codes, and the arrays end with the pair 15,15.
	 */
	public VectorFont()
	{
		apCharTable = new Character[iSize];
		for(int i = 0;i < iSize; i++)
			apCharTable[i] = null;

		// Entry 0 is the fallback for out-of-range codes. It traces 0,0 to 0,14 to 7,14 to 7,0 and
		// back to 0,0, a closed rectangle.
		int[] glyph0 = { 12, 0, 0, 0, 14, 7, 14, 7, 0, 0,0, 15,15 };
		apCharTable[0] = new Character(glyph0);

		// The space glyph is just a pen-up pair followed by the end pair, so it draws no vertices,
		// while drawString still advances the offset by xCharWidth.
		int[] glyph32 = {
			4, 15, 0, 15, 15 };
		apCharTable[32] = new Character(glyph32);

		int[] glyph33 = {
			 12, 0,14, 0,5, 15, 0,0, 4,0, 3,15, 15 };
		apCharTable[33] = new Character(glyph33);

		int[] glyph34 = {
			 12, 0,14, 0,10, 15, 0,3, 14,3, 10,15,15 };
		apCharTable[34] = new Character(glyph34);

		int[] glyph35 = {
			 24, 0,6, 7,6, 15, 0,7, 9,0, 9,15, 0,2, 11,2, 4,15, 0,5, 4,5, 11, 15, 15 };
		apCharTable[35] = new Character(glyph35);

		int[] glyph36 = {
			 32, 0,5, 2,3, 4,3, 6,5, 6,6, 4,8, 2,8, 0,10, 0,11, 2,13, 4,13, 6,11, 15, 0,3, 14,3, 2,15,15 };
		apCharTable[36] = new Character(glyph36);

		int[] glyph37 = {
			 30, 1,13, 0,13, 0,14, 1,14, 1,13, 15, 0,6, 14,0, 3,15, 0,5, 4,6,4, 6,3, 5,3, 5,4, 15,15 };
		apCharTable[37] = new Character(glyph37);

		int[] glyph38 = {
			 26, 6,3, 1,12, 1,13, 2,14, 3,14, 4,13, 4,12, 0,7, 0,4, 1,3, 4,3, 6, 6,15, 15 };
		apCharTable[38] = new Character(glyph38);

		int[] glyph39 = {
			 14, 0,11, 1,13, 1,14, 0,14, 0,13, 1,13, 15, 15 };
		apCharTable[39] = new Character(glyph39);

		int[] glyph40 = {
			 10, 2,3, 0,5, 0,12, 2,14,15, 15 };
		apCharTable[40] = new Character(glyph40);

		int[] glyph41 = {
			 10, 0,3,2,5,2,12,0,14, 15, 15 };
		apCharTable[41] = new Character(glyph41);

		int[] glyph42 = {
			 18, 0,6,6,10,15, 0,0,10,6,6,15, 0,3,5,3,11,15, 15 };
		apCharTable[42] = new Character(glyph42);

		int[] glyph43 = {
			 12, 3,4,3,10,15, 0,0,7,6,7,15, 15 };
		apCharTable[43] = new Character(glyph43);

		int[] glyph44 = {
			 14, 0,1,1,3, 1,4, 0,4,0,3, 1,3,15, 15 };
		apCharTable[44] = new Character(glyph44);

		int[] glyph45 = {
			 6, 0,8, 6, 8,15, 15 };
		apCharTable[45] = new Character(glyph45);

		int[] glyph46 = {
			 12, 0,3,0,4, 1,4,1,3,0,3,15, 15 };
		apCharTable[46] = new Character(glyph46);

		int[] glyph47 = {
			 6, 0,3, 6,14,15, 15 };
		apCharTable[47] = new Character(glyph47);

		// The 15,14 pair lifts the pen partway through the glyph, so the slash from 5,13 to 1,4 is
		// drawn as a separate line from the outline.
		int[] glyph48 = {
			 26, 6,12, 4,14 , 2,14 , 0,12 , 0,5 , 2,3 , 4,3 , 6,5 , 6,12 , 15, 14,5 , 13,1 , 4,15, 15 };
		apCharTable[48] = new Character(glyph48);

		int[] glyph49 = {
			 14, 0,12 ,2,14 ,2,3 ,15 , 0,0 , 3,4 , 3, 15, 15 };
		apCharTable[49] = new Character(glyph49);

		int[] glyph50 = {
			 20, 0,10 , 0,12 , 2,14 , 4,14 , 6,12 , 6,10 , 0,5 , 0,3 , 6,3 , 15, 15 };
		apCharTable[50] = new Character(glyph50);

		int[] glyph51 = {
			 28, 0,12 , 2,14 , 4,14 , 6,12 , 6,11 , 4,9 , 2,9 , 4,9 , 6,7 , 6,5 , 4,3 , 2,3 , 0,5 , 15, 15 };
		apCharTable[51] = new Character(glyph51);

		int[] glyph52 = {
			 10, 4,3 , 4,14 , 0,6 , 6,6 , 15, 15 };
		apCharTable[52] = new Character(glyph52);

		int[] glyph53 = {
			 22, 0,7 , 0,5 , 2,3 , 4,3 , 6,5 , 6,8 , 4,10 , 0,10 , 0,14 , 6,14 , 15, 15 };
		apCharTable[53] = new Character(glyph53);

		int[] glyph54 = {
			 24, 6,12 , 4,14 , 2,14 , 0,12 , 0,5 , 2,3 , 4,3 , 6,5 , 6,7 , 4,9 , 0,9 , 15, 15 };
		apCharTable[54] = new Character(glyph54);

		int[] glyph55 = {
			 8, 3,3 , 6,14 , 0,14 , 15, 15 };
		apCharTable[55] = new Character(glyph55);

		int[] glyph56 = {
			 34, 4,9 , 6,11 , 6,12 , 4,14 , 2,14 , 0,12 , 0,11 , 2,9 , 4,9 , 6,7 , 6,5 , 4,3 , 2,3 , 0,5 , 0,7 , 2,9 , 15, 15 };
		apCharTable[56] = new Character(glyph56);

		int[] glyph57 =	{
			 24, 0,5 , 2,3 , 4,3 , 6,5 , 6,12 , 4,14 , 2,14 , 0,12 , 0,10 , 2,8 , 6,8 , 15, 15 };
		apCharTable[57] = new Character(glyph57);

		int[] glyph58 =	{
			 24, 0,4 , 1,4 , 1,5 , 0,5 , 0,4 , 15, 0,0 , 10, 1,10 , 1,11 , 0,11 , 0,10 , 15, 15 };
		apCharTable[58] = new Character(glyph58);

		int[] glyph59 =	{
			 26, 0,1 , 1,3 , 1,4 , 0,4 , 0,3 , 1,3 , 15, 0,0 , 9, 1,9 , 1,10 , 0,10 , 0,9 , 15,15 };
		apCharTable[59] = new Character(glyph59);

		int[] glyph60 =	{
			 8, 6,12 , 0,9 , 6,6 , 15, 15 };
		apCharTable[60] = new Character(glyph60);

		int[] glyph61 =	{
			 12, 0,6 , 6,6 , 15, 0,0 , 10, 6,10 , 15, 15 };
		apCharTable[61] = new Character(glyph61);

		int[] glyph62 =	{
			 8, 0,6 , 6,9 , 0,12 , 15, 15 };
		apCharTable[62] = new Character(glyph62);

		int[] glyph63 =	{
			 22, 3,3 , 3,4 , 15, 0,3 , 5,3 , 7, 6,10 , 6,12 , 4,14 , 2,14 , 0,12 , 15, 15 };
		apCharTable[63] = new Character(glyph63);

		int[] glyph64 =	{
			 36, 4,7 , 3,6 , 2,7 , 2,10 , 3,11 , 4,10 , 4,7 , 5,6 , 6,7 , 6,12 , 4,14 , 2,14 , 0,12 , 0,5 , 2,3 , 4,3 , 6,5 , 15, 15 };
		apCharTable[64] = new Character(glyph64);

		// Capitals sit between y 3 and 14. After the outline, the pen-up pair 15,0 starts the
		// crossbar from 0,9 to 6,9.
		int[] glyph65 =	{
			 20, 0,3 , 0,12 , 2,14 , 4,14 , 6,12 , 6,3 , 15, 0,0 , 9, 6,9 , 15, 15 };
		apCharTable[65] = new Character(glyph65);

		int[] glyph66 =	{
			 28, 0,3 , 4,3 , 6,5 , 6,7 , 4,9 , 6,11 , 6,12 , 4,14 , 0,14 , 0,3 , 15, 0,0 , 9, 4,9 , 15, 15 };
		apCharTable[66] = new Character(glyph66);

		int[] glyph67 =	{
			 18, 6,12 , 4,14 , 2,14 , 0,12 , 0,5 , 2,3 , 4,3 , 6,5 , 15, 15 };
		apCharTable[67] = new Character(glyph67);

		int[] glyph68 =	{
			 16, 6,12 , 4,14 , 0,14 , 0,3, 4,3 , 6,5 , 6,12 , 15, 15 };
		apCharTable[68] = new Character(glyph68);

		int[] glyph69 =	{
			 16, 6,14 , 0,14 , 0,3 , 6,3 , 15, 0,0 , 9, 4,9 , 15, 15 };
		apCharTable[69] = new Character(glyph69);

		int[] glyph70 =	{
			 14, 6,14 , 0,14 , 0,3, 15, 0,0 , 9, 4,9 , 15, 15 };
		apCharTable[70] = new Character(glyph70);

		int[] glyph71 =	{
			 22, 6,12 , 4,14 , 2,14 , 0,12 , 0,5 , 2,3 , 4,3 , 6,5 , 6,7 , 4,7, 15, 15 };
		apCharTable[71] = new Character(glyph71);

		int[] glyph72 =	{
			 18, 0,3 , 0,14 , 15, 0,0 , 9, 6,9 , 15,0,6, 14, 6,3, 15, 15 };
		apCharTable[72] = new Character(glyph72);

		int[] glyph73 =	{
			 18, 0,3 , 4,3 , 15, 0,2, 3, 2,14 , 15, 0,0 , 14, 4,14 , 15, 15 };
		apCharTable[73] = new Character(glyph73);

		int[] glyph74 =	{
			 18, 0,5 , 1,3 , 3,3 , 4,5 , 4,14 , 15, 0,2, 14, 6,14 , 15,15 };
		apCharTable[74] = new Character(glyph74);

		int[] glyph75 =	{
			 18, 0,14 , 0,3 , 15, 0,0 , 9, 6,14 , 15, 0,0 , 9, 6,3 , 15, 15 };
		apCharTable[75] = new Character(glyph75);

		int[] glyph76 =	{
			 8, 0,14 , 0,3 , 6,3 , 15, 15 };
		apCharTable[76] = new Character(glyph76);

		int[] glyph77 =	{
			 12, 0,3 , 0,14 , 3,3 , 6,14 , 6,3 , 15, 15 };
		apCharTable[77] = new Character(glyph77);

		int[] glyph78 =	{
			 10, 0,3 , 0,14 , 6,3 , 6,14 , 15, 15 };
		apCharTable[78] = new Character(glyph78);

		int[] glyph79 =	{
			 20, 2,3 , 4,3 , 6,5 , 6,12 , 4,14 , 2,14 , 0,12 , 0,5 , 2,3 , 15, 15 };
		apCharTable[79] = new Character(glyph79);

		int[] glyph80 =	{
			 16, 0,3 , 0,14 , 4,14 , 6,12 , 6,10 , 4,8 , 0,8 , 15, 15 };
		apCharTable[80] = new Character(glyph80);

		int[] glyph81 =	{
			 26, 2,3 , 4,3 , 6,5 , 6,12 , 4,14 , 2,14 , 0,12 , 0,5 , 2,3 , 15, 0,3 , 6,6 , 2, 15, 15 };
		apCharTable[81] = new Character(glyph81);

		int[] glyph82 =	{
			 22, 0,3 , 0,14 , 4,14 , 6,12 , 6,10 , 4,8 , 0,8 , 15, 0,4 , 8,6 , 3, 15, 15 };
		apCharTable[82] = new Character(glyph82);

		int[] glyph83 =	{
			 26, 0,5 , 2,3 , 4,3 , 6,5 , 6,7 , 4,9 , 2,9 , 0,11 , 0,12 , 2,14 , 4,14 , 6,12 , 15, 15 };
		apCharTable[83] = new Character(glyph83);

		int[] glyph84 =	{
			 12, 0,14, 6,14 , 15, 0,3 , 14, 3,3 , 15, 15 };
		apCharTable[84] = new Character(glyph84);

		int[] glyph85 =	{
			 14, 0,14, 0,5 , 2,3 , 4,3 , 6,5 , 6,14 , 15, 15 };
		apCharTable[85] = new Character(glyph85);

		int[] glyph86 =	{
			 8, 0,14 , 3,3 , 6,14 , 15, 15 };
		apCharTable[86] = new Character(glyph86);

		int[] glyph87 =	{
			 12, 0,14 , 1,3 , 3,9 , 5,3 , 6,14 , 15, 15 };
		apCharTable[87] = new Character(glyph87);

		int[] glyph88 =	{
			 12, 0,14, 6,3 , 15, 0,0 , 3, 6,14 , 15, 15 };
		apCharTable[88] = new Character(glyph88);

		int[] glyph89 =	{
			 14, 3,3 , 3,9 , 0,14 , 15, 0,3 , 9, 6,14 , 15, 15 };
		apCharTable[89] = new Character(glyph89);

		int[] glyph90 =	{
			 16, 0,14, 6,14 , 0,3 , 6,3 , 15, 0,1 ,9, 5,9 ,15,15 };
		apCharTable[90] = new Character(glyph90);

		int[] glyph91  = { 10, 3,3, 0,3, 0,14, 3,14, 15,15 };
		apCharTable[91] = new Character(glyph91);

		int[] glyph92  = { 6,0,14,6,3, 15,15 };
		apCharTable[92] = new Character(glyph92);

		int[] glyph93  = { 10,0,3,3,3,3,14,0,14,15,15 };
		apCharTable[93] = new Character(glyph93);

		int[] glyph94  = { 14,3,4,3,13,15,0,0,9,3,13,6,9,15,15 };
		apCharTable[94] = new Character(glyph94);

		int[] glyph95  = { 14,0,8,6,8,15,0,3,11,0,8,3,5,15,15 };
		apCharTable[95] = new Character(glyph95);

		int[] glyph96  = { 6,0,14,3,10,15,15 };
		apCharTable[96] = new Character(glyph96);

		int[] glyph97  = { 20,5,4,4,3,1,3,0,4,0,7,2,9,5,9,5,4,6,3,15,15 };
		apCharTable[97] = new Character(glyph97);

		int[] glyph98  = { 24,0,3,0,14,15,0,0,8,1,9,4,9,5,8,5,4,4,3,1,3,0,4,15,15 };
		apCharTable[98] = new Character(glyph98);

		int[] glyph99  = { 18,5,8,4,9,1,9,0,8,0,4,1,3,4,3,5,4,15,15 };
		apCharTable[99] = new Character(glyph99);

		int[] glyph100 = { 24,5,3,5,14,15,0,5,8,4,9,1,9,0,8,0,4,1,3,4,3,5,4,15,15 };
		apCharTable[100] = new Character(glyph100);

		int[] glyph101 = { 20,0,6,5,6,5,8,4,9,1,9,0,8,0,4,1,3,5,3,15,15 };
		apCharTable[101] = new Character(glyph101);

		int[] glyph102 = { 18,2,3,2,13,3,14,5,14,6,13,15,0,0,9,4,9,15,15 };
		apCharTable[102] = new Character(glyph102);

		// The tail after the pen lift runs from 5,9 down to y 0, showing that descenders go below
		// the y 3 line that capitals stand on.
		int[] glyph103 = { 30,5,4,4,3,1,3,0,4,0,8,1,9,4,9,5,8,15,0,5,9,5,2,4,0,1,0,0,2,15,15 };
		apCharTable[103] = new Character(glyph103);

		int[] glyph104 = { 18,0,14,0,3,15,0,0,7,1,9,4,9,5,7,5,3,15,15 };
		apCharTable[104] = new Character(glyph104);

		int[] glyph105 = { 12,2,3,2,9,15,0,2,10,2,11,15,15 };
		apCharTable[105] = new Character(glyph105);

		int[] glyph106 = { 18,0,2,1,0,3,0,4,2,4,9,15,0,4,10,4,11,15,15 };
		apCharTable[106] = new Character(glyph106);

		int[] glyph107 = { 18,0,14,0,3,15,0,0,8,4,11,15,0,0,8,5,3,15,15 };
		apCharTable[107] = new Character(glyph107);

		int[] glyph108 = { 8,2,3,2,14,0,14,15,15 };
		apCharTable[108] = new Character(glyph108);

		int[] glyph109 = { 30,0,9,0,3,15,0,0,7,1,9,2,9,3,7,3,3,15,0,3,7,4,9,5,9,6,7,6,3,15,15 };
		apCharTable[109] = new Character(glyph109);

		int[] glyph110 = { 18,0,9,0,3,15,0,0,7,1,9,3,9,4,7,4,3,15,15 };
		apCharTable[110] = new Character(glyph110);

		int[] glyph111 = { 20,1,3,4,3,5,4,5,8,4,9,1,9,0,8,0,4,1,3,15,15 };
		apCharTable[111] = new Character(glyph111);

		int[] glyph112 = { 24,0,9,0,0,15,0,0,7,1,9,4,9,5,8,5,4,4,3,1,3,0,4,15,15 };
		apCharTable[112] = new Character(glyph112);

		int[] glyph113 = { 24,5,9,5,0,15,0,5,7,4,9,1,9,0,8,0,4,1,3,4,3,5,4,15,15 };
		apCharTable[113] = new Character(glyph113);

		int[] glyph114 = { 16,0,9,0,3,15,0,0,7,1,9,3,9,4,7,15,15 };
		apCharTable[114] = new Character(glyph114);

		int[] glyph115 = { 26,0,4,1,3,4,3,5,4,5,5,4,6,1,6,0,7,0,8,1,9,4,9,5,8,15,15 };
		apCharTable[115] = new Character(glyph115);

		int[] glyph116 = { 12,2,3,2,14,15,0,0,9,4,9,15,15 };
		apCharTable[116] = new Character(glyph116);

		int[] glyph117 = { 18,0,9,0,4,1,3,4,3,5,4,15,0,5,9,5,3,15,15 };
		apCharTable[117] = new Character(glyph117);

		int[] glyph118 = { 8,0,9,3,3,6,9,15,15 };
		apCharTable[118] = new Character(glyph118);

		int[] glyph119 = { 12,0,9,1,3,3,6,5,3,6,9,15,15 };
		apCharTable[119] = new Character(glyph119);

		int[] glyph120 = { 12,0,9,4,3,15,0,0,3,4,9,15,15 };
		apCharTable[120] = new Character(glyph120);

		int[] glyph121 = { 12,0,9,3,3,15,0,6,9,1,0,15,15 };
		apCharTable[121] = new Character(glyph121);

		int[] glyph122 = { 10,0,9,5,9,0,3,5,3,15,15 };
		apCharTable[122] = new Character(glyph122);

		int[] glyph123 = { 20,5,2,3,2,2,4,2,7,0,8,2,9,2,12,3,14,5,14,15,15 };
		apCharTable[123] = new Character(glyph123);

		int[] glyph124 = { 6,0,3,0,14,15,15 };
		apCharTable[124] = new Character(glyph124);

		int[] glyph125 = { 20,0,2,2,2,3,4,3,7,5,8,3,9,3,12,2,14,0,14,15,15 };
		apCharTable[125] = new Character(glyph125);

		int[] glyph126 = { 10,0,7,2,8,4,7,6,8,15,15 };
		apCharTable[126] = new Character(glyph126);

		ivnumScale=1.0;
	}

	/**
	 * Draws the string with the first character's cell starting at coordPos. A null string throws
	 * NullPointerException from length(). An empty string returns before pushMatrix, so no matrix
	 * is pushed without a matching pop.
	 */
	public void drawString(String lpszStr,CoordXYZ coordPos)
	{
		int ivnumXOffset=0;

		int nChars=lpszStr.length();

		if(nChars==0)
			return;

		IVGL2D.pushMatrix();
		// The translation is not multiplied by ivnumScale; only glyph coordinates and offsets are,
		// so coordPos is given in the unscaled frame.
		IVGL2D.translate(coordPos.x, coordPos.y, coordPos.z);

		for(int i=0;i<nChars;i++)
		{
			// Each char is used as its UTF-16 code. Codes without a glyph still advance the
			// offset, leaving a blank cell. For example, "AB" draws A at offset 0 and B at offset
			// 10, which at scale 2 puts B's cell at x 20.
			drawCharacter(getCharacter((int)lpszStr.charAt(i)),ivnumXOffset);
			ivnumXOffset+=xCharWidth;
		}
		// Restores the matrix so the translation does not carry over into later drawing.
		IVGL2D.popMatrix();
	}

	/**
	 * Affects only later drawing. There is no range check, so 0 collapses every vertex onto the
	 * translated origin and a negative value mirrors the text.
	 */
	public void setScale(double scale)
	{
		ivnumScale=scale;
	}

	/**
	 * Reads the glyph as x,y pairs, starting with getFirstStroke and continuing with
	 * getNextStroke. It opens a line at the start and relies on the end pair 15,15 to close that
	 * line and return. An unexpected second value after 15 prints a message and returns.
	 */
	protected void drawCharacter(Character pChar,int ivnumXOffset)
	{
		int[] pCmd;
		int eMode;
		double[] vector=new double[2];
		double x,y;

		// A null glyph draws nothing. This covers codes 1 to 31 and 127, or any entry set to null
		// through addCharacter.
		if(pChar==null)
			return;

		IVGL2D.bgnLine();

		// Starts in LINETO so the glyph's first pair becomes the first vertex of the line opened
		// just above.
		eMode = LineDrawMode.LINETO;
		pCmd = pChar.getFirstStroke();
		do
		{
			// A stroke starting with 15 is a control code: 15,0 or 15,14 lifts the pen, 15,15 ends the glyph
			switch(pCmd[0])
			{
				case 15:
					switch(pCmd[1] )
					{
						case 15 :
							IVGL2D.endLine();
							return;
						// A pen lift closes the current polyline and switches to MOVETO, so the
						// code below starts a new one.
						case 0 :
						case 14 :
							IVGL2D.endLine();
							eMode = LineDrawMode.MOVETO;
							break;
						default :
							System.out.println("Problem in DrawChar");
							return;
					}
					break;
			}

			// The offset is added in glyph units before scaling. For example, point 6,12 in the
			// third character (offset 20) at scale 2 gives x = 52 and y = 24.
			x=(pCmd[0]+ivnumXOffset)*ivnumScale;
			y=pCmd[1]*ivnumScale;
			if(eMode == LineDrawMode.LINETO )
			{
				vector[0]=x;
				vector[1]=y;
				IVGL2D.v2f(vector);
			}
			else
			{
				// Reached right after a pen lift, still holding the control pair itself. cmov
				// receives its scaled position, bgnLine opens a new polyline and the mode returns
				// to LINETO, so the next pair read becomes the first vertex of that line.
				IVGL2D.cmov(x,y,0.0);
				IVGL2D.bgnLine();
				eMode = LineDrawMode.LINETO;
			}
			// The loop has no exit of its own here; it stops only when the glyph data reaches a
			// 15,15 pair or an unexpected control pair.
			pCmd=pChar.getNextStroke();
		} while(true);
	}

	/**
	 * Replaces the glyph for one code. Indexes outside 0 to iSize-1 are ignored without error, and
	 * passing null makes that code draw nothing.
	 */
	protected void addCharacter(int iIndex,Character pChar)
	{
		if(iIndex < 0 || iIndex >= iSize)
			return;
		apCharTable[iIndex] = pChar;
	}

	/**
	 * Codes outside 0 to 127, such as 233, fall back to the rectangle at entry 0. Codes inside the
	 * range return their entry even when it is null.
	 */
	Character getCharacter(int i)
	{
		if(i >=0 && i < 128)
			return apCharTable[i];
		else
			return apCharTable[0];
	}
}
