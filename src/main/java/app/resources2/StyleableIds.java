/*
 * Holds fixed tables as static final fields and has no methods or other state. Each int array is a
 * set of attribute ids, and each int constant is a position that callers pair with one array to
 * pick a single entry. Every non-empty array lists its ids in ascending order. Each index constant
 * is smaller than the length of the array whose name it shares, so a position only means something
 * against that array's exact order and length. All fields are filled once, when the class
 * initializes.
 */
package app.resources2;

/**
 * Attribute id sets for styled views, each followed by the positions of single attributes within that set.
 */
public final class StyleableIds {
    /**
     * Has 29 entries at positions 0 to 28, and the idxCommon constants pick from these. Adding or
     * removing an id shifts every later position and silently changes what those constants select.
     * For example, 2130969375 sits at position 22, which is the position idxCommon22 gives.
     */
    public static final int[] attrIdsCommon = {2130968643, 2130968650, 2130968651, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968892, 2130968909, 2130968910, 2130968941, 2130969045, 2130969052, 2130969058, 2130969059, 2130969063, 2130969082, 2130969103, 2130969225, 2130969327, 2130969375, 2130969382, 2130969383, 2130969484, 2130969488, 2130969614, 2130969627};
    /**
     * Has one entry, so 0 is its only valid position. The same id, 16842931, also opens
     * attrIdsLayoutParams. Final fixes only the array reference: the elements stay writable, and
     * every reader shares this one instance.
     */
    public static final int[] attrIdsWidth = {16842931};
    public static final int[] attrIdsMinWidth = {16843071};
    /**
     * Has zero length, so any indexed read throws ArrayIndexOutOfBoundsException and only a loop
     * or length check can use it. It is a separate object from emptyIdsOther, so comparing the two
     * with == gives false.
     */
    public static final int[] emptyIds = new int[0];
    /**
     * Has six entries. The idxSubset constants cover positions 0 and 2 to 5, so position 1
     * (2130968650) has no idxSubset constant.
     */
    public static final int[] attrIdsSubset = {2130968643, 2130968650, 2130968786, 2130969045, 2130969488, 2130969627};
    public static final int[] attrIdsPair = {2130968963, 2130969088};
    public static final int[] attrIdsEight = {16842994, 2130968704, 2130968705, 2130969214, 2130969215, 2130969323, 2130969437, 2130969441};
    public static final int[] emptyIdsOther = new int[0];
    /**
     * Has four entries. The idxSource constants start at 1, so the first id, 16843033, has no
     * matching idxSource constant.
     */
    public static final int[] attrIdsSource = {16843033, 2130969459, 2130969612, 2130969613};
    public static final int[] attrIdsColorSet = {16843074, 2130969608, 2130969609, 2130969610};
    /**
     * Has seven entries, all covered by idxText0 to idxText6. Its first id, 16842804, is also
     * position 0 of attrIdsTextExtended.
     */
    public static final int[] attrIdsText = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Has 22 entries, and the idxTextExtended constants cover positions 1 to 15, 18 and 19. The
     * ids 2130969024, 2130969033, 2130969529 and 2130969584 sit at positions 16, 17, 20 and 21
     * here but at 12 to 15 in attrIdsTextAppearance. An index taken for one array therefore picks
     * a different id in the other.
     */
    public static final int[] attrIdsTextExtended = {16842804, 2130968637, 2130968638, 2130968639, 2130968640, 2130968641, 2130968922, 2130968923, 2130968924, 2130968925, 2130968927, 2130968928, 2130968929, 2130968930, 2130968945, 2130968993, 2130969024, 2130969033, 2130969129, 2130969207, 2130969529, 2130969584};
    /**
     * Is the largest table, with 127 entries at positions 0 to 126. The idxTheme constants reach
     * positions 0, 1, 86 and 116 to 126. For example, idxTheme86 selects 2130969352 and
     * idxTheme126 selects the last entry, 2130969688.
     */
    public static final int[] attrIdsTheme = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968614, 2130968618, 2130968619, 2130968620, 2130968621, 2130968636, 2130968679, 2130968697, 2130968698, 2130968699, 2130968700, 2130968701, 2130968707, 2130968708, 2130968734, 2130968744, 2130968799, 2130968800, 2130968801, 2130968803, 2130968804, 2130968805, 2130968806, 2130968823, 2130968825, 2130968836, 2130968864, 2130968906, 2130968907, 2130968908, 2130968912, 2130968917, 2130968934, 2130968935, 2130968938, 2130968939, 2130968940, 2130969058, 2130969076, 2130969210, 2130969211, 2130969212, 2130969213, 2130969216, 2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969352, 2130969353, 2130969354, 2130969374, 2130969376, 2130969390, 2130969392, 2130969393, 2130969394, 2130969417, 2130969418, 2130969419, 2130969420, 2130969451, 2130969452, 2130969495, 2130969552, 2130969554, 2130969555, 2130969556, 2130969558, 2130969559, 2130969560, 2130969561, 2130969572, 2130969573, 2130969629, 2130969630, 2130969632, 2130969633, 2130969665, 2130969679, 2130969680, 2130969681, 2130969682, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969688};
    public static final int[] attrIdsSingle = {2130968622};
    /**
     * Each of this array and the next has four entries, one lower-valued id followed by three
     * higher ones. Constants 0 to 3 cover every position in each.
     */
    public static final int[] attrIdsCheckMark = {16843016, 2130968731, 2130968732, 2130968733};
    public static final int[] attrIdsButton = {16843015, 2130968702, 2130968709, 2130968710};
    /**
     * No idx constant in this class starts with this array's name.
     */
    public static final int[] attrIdsAppOnly = {2130968632, 2130968633, 2130968660, 2130968798, 2130968926, 2130969038, 2130969450, 2130969596};
    /**
     * Has nine entries, and idxLinear0 to idxLinear8 cover all of them.
     */
    public static final int[] attrIdsLinear = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968910, 2130968915, 2130969279, 2130969433};
    /**
     * Has four entries and shares 16842931 at position 0 with attrIdsWidth.
     */
    public static final int[] attrIdsLayoutParams = {16842931, 16842996, 16842997, 16843137};
    public static final int[] attrIdsDropDownOffset = {16843436, 16843437};
    /**
     * Has six entries, all reached by idxGroup0 to idxGroup5.
     */
    public static final int[] attrIdsGroup = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Has 23 entries, with 13 lower-valued ids before 10 higher ones; idxItem0 to idxItem22 cover
     * every position. Several ids repeat from attrIdsGroup at other positions: for example,
     * 16843156 is at 4 here but at 2 in attrIdsGroup.
     */
    public static final int[] attrIdsItem = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968624, 2130968848, 2130969069, 2130969070, 2130969334, 2130969431, 2130969635};
    /**
     * Has nine entries, but only positions 1, 5, 7 and 8 have idxItemStyle constants.
     */
    public static final int[] attrIdsItemStyle = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969380, 2130969478};
    /**
     * Has three entries, with constants for positions 0 and 2. Its 16843126 is at position 0 here
     * and at position 1 in attrIdsDropDown.
     */
    public static final int[] attrIdsPopup = {16843126, 16843465, 2130969342};
    public static final int[] attrIdsSingleExtra = {2130969467};
    public static final int[] attrIdsAppPair = {2130969344, 2130969350};
    /**
     * Has 17 entries, with four lower-valued ids first; idxInput0 to idxInput16 cover all of them.
     */
    public static final int[] attrIdsInput = {16842970, 16843039, 16843296, 16843364, 2130968779, 2130968839, 2130968901, 2130969040, 2130969071, 2130969131, 2130969387, 2130969388, 2130969415, 2130969416, 2130969483, 2130969492, 2130969671};
    /**
     * Has five entries. 2130969375 is at position 4 here, 22 in attrIdsCommon and 17 in
     * attrIdsBar.
     */
    public static final int[] attrIdsDropDown = {16842930, 16843126, 16843131, 16843362, 2130969375};
    /**
     * Has 14 entries, and no idx constant here starts with this array's name.
     */
    public static final int[] attrIdsSwitch = {16843044, 16843045, 16843074, 2130969436, 2130969453, 2130969493, 2130969494, 2130969496, 2130969602, 2130969603, 2130969604, 2130969640, 2130969647, 2130969648};
    /**
     * Has 16 entries. The constants skip positions 6 to 9, which hold 16843105 to 16843108.
     */
    public static final int[] attrIdsTextAppearance = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969024, 2130969033, 2130969529, 2130969584};
    /**
     * Has 30 entries at positions 0 to 29. Its constants cover every position except 1, which
     * holds 16843072.
     */
    public static final int[] attrIdsBar = {16842927, 16843072, 2130968703, 2130968787, 2130968788, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130969225, 2130969227, 2130969272, 2130969280, 2130969324, 2130969325, 2130969375, 2130969484, 2130969486, 2130969487, 2130969614, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969625, 2130969626};
    /**
     * Has five entries, with constants only for the first and last positions.
     */
    public static final int[] attrIdsView = {16842752, 16842970, 2130969346, 2130969349, 2130969594};
    public static final int[] attrIdsBackground = {16842964, 2130968652, 2130968653};
    public static final int[] attrIdsStub = {16842960, 16842994, 16842995};
    /**
     * Every index constant is a compile-time constant, so the Java compiler copies its value into
     * each caller's bytecode. Changing a value here has no effect on callers until they are
     * recompiled. Each value must stay below the length of the array it is used with.
     */
    public static final int idxCommon0 = 0;
    public static final int idxCommon1 = 1;
    public static final int idxCommon2 = 2;
    public static final int idxCommon3 = 3;
    public static final int idxCommon7 = 7;
    public static final int idxCommon9 = 9;
    public static final int idxCommon10 = 10;
    public static final int idxCommon12 = 12;
    public static final int idxCommon13 = 13;
    public static final int idxCommon14 = 14;
    public static final int idxCommon15 = 15;
    public static final int idxCommon17 = 17;
    public static final int idxCommon20 = 20;
    public static final int idxCommon22 = 22;
    public static final int idxCommon25 = 25;
    public static final int idxCommon26 = 26;
    public static final int idxCommon27 = 27;
    public static final int idxCommon28 = 28;
    /**
     * These and the idxMinWidth, idxSingle and idxPair constants index one- or two-entry arrays,
     * so only 0 and 1 are legal.
     */
    public static final int idxWidth0 = 0;
    public static final int idxMinWidth0 = 0;
    public static final int idxSubset0 = 0;
    public static final int idxSubset2 = 2;
    public static final int idxSubset3 = 3;
    public static final int idxSubset4 = 4;
    public static final int idxSubset5 = 5;
    public static final int idxPair0 = 0;
    public static final int idxPair1 = 1;
    public static final int idxEight0 = 0;
    public static final int idxEight1 = 1;
    public static final int idxEight2 = 2;
    public static final int idxEight3 = 3;
    public static final int idxEight4 = 4;
    public static final int idxEight5 = 5;
    public static final int idxEight6 = 6;
    public static final int idxEight7 = 7;
    /**
     * Has no position 0, matching the gap at the first id of attrIdsSource.
     */
    public static final int idxSource1 = 1;
    public static final int idxSource2 = 2;
    public static final int idxSource3 = 3;
    public static final int idxColorSet0 = 0;
    public static final int idxColorSet1 = 1;
    public static final int idxColorSet2 = 2;
    public static final int idxColorSet3 = 3;
    public static final int idxText0 = 0;
    public static final int idxText1 = 1;
    public static final int idxText2 = 2;
    public static final int idxText3 = 3;
    public static final int idxText4 = 4;
    public static final int idxText5 = 5;
    public static final int idxText6 = 6;
    /**
     * Starts at 1 because 16842804 at position 0 of attrIdsTextExtended has no constant. Positions
     * 16, 17, 20 and 21 are skipped as well.
     */
    public static final int idxTextExtended1 = 1;
    public static final int idxTextExtended2 = 2;
    public static final int idxTextExtended3 = 3;
    public static final int idxTextExtended4 = 4;
    public static final int idxTextExtended5 = 5;
    public static final int idxTextExtended6 = 6;
    public static final int idxTextExtended7 = 7;
    public static final int idxTextExtended8 = 8;
    public static final int idxTextExtended9 = 9;
    public static final int idxTextExtended10 = 10;
    public static final int idxTextExtended11 = 11;
    public static final int idxTextExtended12 = 12;
    public static final int idxTextExtended13 = 13;
    public static final int idxTextExtended14 = 14;
    public static final int idxTextExtended15 = 15;
    public static final int idxTextExtended18 = 18;
    public static final int idxTextExtended19 = 19;
    /**
     * Has fourteen values for a 127-entry table. The jump from 1 to 86 and then 116 leaves most
     * theme positions without a constant.
     */
    public static final int idxTheme0 = 0;
    public static final int idxTheme1 = 1;
    public static final int idxTheme86 = 86;
    public static final int idxTheme116 = 116;
    public static final int idxTheme117 = 117;
    public static final int idxTheme118 = 118;
    public static final int idxTheme119 = 119;
    public static final int idxTheme120 = 120;
    public static final int idxTheme121 = 121;
    public static final int idxTheme122 = 122;
    public static final int idxTheme123 = 123;
    public static final int idxTheme124 = 124;
    public static final int idxTheme125 = 125;
    public static final int idxTheme126 = 126;
    public static final int idxSingle0 = 0;
    public static final int idxCheckMark0 = 0;
    public static final int idxCheckMark1 = 1;
    public static final int idxCheckMark2 = 2;
    public static final int idxCheckMark3 = 3;
    public static final int idxButton0 = 0;
    public static final int idxButton1 = 1;
    public static final int idxButton2 = 2;
    public static final int idxButton3 = 3;
    public static final int idxLinear0 = 0;
    public static final int idxLinear1 = 1;
    public static final int idxLinear2 = 2;
    public static final int idxLinear3 = 3;
    public static final int idxLinear4 = 4;
    public static final int idxLinear5 = 5;
    public static final int idxLinear6 = 6;
    public static final int idxLinear7 = 7;
    public static final int idxLinear8 = 8;
    public static final int idxDropDownOffset0 = 0;
    public static final int idxDropDownOffset1 = 1;
    public static final int idxGroup0 = 0;
    public static final int idxGroup1 = 1;
    public static final int idxGroup2 = 2;
    public static final int idxGroup3 = 3;
    public static final int idxGroup4 = 4;
    public static final int idxGroup5 = 5;
    /**
     * Runs unbroken from 0 to 22, so any insertion into attrIdsItem forces a renumbering of all
     * later constants.
     */
    public static final int idxItem0 = 0;
    public static final int idxItem1 = 1;
    public static final int idxItem2 = 2;
    public static final int idxItem3 = 3;
    public static final int idxItem4 = 4;
    public static final int idxItem5 = 5;
    public static final int idxItem6 = 6;
    public static final int idxItem7 = 7;
    public static final int idxItem8 = 8;
    public static final int idxItem9 = 9;
    public static final int idxItem10 = 10;
    public static final int idxItem11 = 11;
    public static final int idxItem12 = 12;
    public static final int idxItem13 = 13;
    public static final int idxItem14 = 14;
    public static final int idxItem15 = 15;
    public static final int idxItem16 = 16;
    public static final int idxItem17 = 17;
    public static final int idxItem18 = 18;
    public static final int idxItem19 = 19;
    public static final int idxItem20 = 20;
    public static final int idxItem21 = 21;
    public static final int idxItem22 = 22;
    /**
     * Has only four values against the nine ids of attrIdsItemStyle.
     */
    public static final int idxItemStyle1 = 1;
    public static final int idxItemStyle5 = 5;
    public static final int idxItemStyle7 = 7;
    public static final int idxItemStyle8 = 8;
    public static final int idxPopup0 = 0;
    public static final int idxPopup2 = 2;
    public static final int idxAppPair0 = 0;
    public static final int idxAppPair1 = 1;
    /**
     * Covers all 17 positions of attrIdsInput in order.
     */
    public static final int idxInput0 = 0;
    public static final int idxInput1 = 1;
    public static final int idxInput2 = 2;
    public static final int idxInput3 = 3;
    public static final int idxInput4 = 4;
    public static final int idxInput5 = 5;
    public static final int idxInput6 = 6;
    public static final int idxInput7 = 7;
    public static final int idxInput8 = 8;
    public static final int idxInput9 = 9;
    public static final int idxInput10 = 10;
    public static final int idxInput11 = 11;
    public static final int idxInput12 = 12;
    public static final int idxInput13 = 13;
    public static final int idxInput14 = 14;
    public static final int idxInput15 = 15;
    public static final int idxInput16 = 16;
    public static final int idxDropDown0 = 0;
    public static final int idxDropDown1 = 1;
    public static final int idxDropDown2 = 2;
    public static final int idxDropDown3 = 3;
    public static final int idxDropDown4 = 4;
    /**
     * Jumps from 5 to 10, matching the four positions left out of attrIdsTextAppearance.
     */
    public static final int idxTextAppearance0 = 0;
    public static final int idxTextAppearance1 = 1;
    public static final int idxTextAppearance2 = 2;
    public static final int idxTextAppearance3 = 3;
    public static final int idxTextAppearance4 = 4;
    public static final int idxTextAppearance5 = 5;
    public static final int idxTextAppearance10 = 10;
    public static final int idxTextAppearance11 = 11;
    public static final int idxTextAppearance12 = 12;
    public static final int idxTextAppearance13 = 13;
    public static final int idxTextAppearance14 = 14;
    public static final int idxTextAppearance15 = 15;
    /**
     * Skips 1 and then continues from 2 up to 29, the last position of attrIdsBar.
     */
    public static final int idxBar0 = 0;
    public static final int idxBar2 = 2;
    public static final int idxBar3 = 3;
    public static final int idxBar4 = 4;
    public static final int idxBar5 = 5;
    public static final int idxBar6 = 6;
    public static final int idxBar7 = 7;
    public static final int idxBar8 = 8;
    public static final int idxBar9 = 9;
    public static final int idxBar10 = 10;
    public static final int idxBar11 = 11;
    public static final int idxBar12 = 12;
    public static final int idxBar13 = 13;
    public static final int idxBar14 = 14;
    public static final int idxBar15 = 15;
    public static final int idxBar16 = 16;
    public static final int idxBar17 = 17;
    public static final int idxBar18 = 18;
    public static final int idxBar19 = 19;
    public static final int idxBar20 = 20;
    public static final int idxBar21 = 21;
    public static final int idxBar22 = 22;
    public static final int idxBar23 = 23;
    public static final int idxBar24 = 24;
    public static final int idxBar25 = 25;
    public static final int idxBar26 = 26;
    public static final int idxBar27 = 27;
    public static final int idxBar28 = 28;
    public static final int idxBar29 = 29;
    /**
     * Has values 0 and 4 only, the first and fifth of attrIdsView's five ids.
     */
    public static final int idxView0 = 0;
    public static final int idxView4 = 4;
    /**
     * Covers all three positions of attrIdsBackground, the last table with constants.
     */
    public static final int idxBackground0 = 0;
    public static final int idxBackground1 = 1;
    public static final int idxBackground2 = 2;
}
