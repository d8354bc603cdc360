/*
 * Keeps the shared working words of the bit-sliced rounds as plain int fields with no methods, so
 * each round reads and writes them directly by name. The class is final and package-private, so
 * only code in package unnamed can use it. It holds no lock, so rounds that share one instance
 * across threads need ordering from outside.
 */
package unnamed;

/**
 * The words that the bit-sliced rounds (SboxRound, SboxTransform, BitsliceSboxRound and
 * StatePermutation) read and write in place: a plain holder, one series for each round.
 */
final class CipherState {
    /**
     * Every field starts at 0 when the holder is built, so a round that reads a word before any
     * round has written it sees 0.
     */
    int s0, s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s13, s14, s15, s16, s17, s18, s19, s20,
        s21, s22, s23, s24, s25, s26, s27, s28, s29, s31, s32, s33, s34, s35, s36, s37, s38, s39, s40,
        s41, s42, s44, s45, s47, s48, s49, s50, s52, s53, s54, s56, s57, s58, s59, s60, s61, s62, s63,
        s64, s65, s66, s67, s68, s69, s70, s71, s72, s73, s74, s75, s76, s77, s78, s79, s80, s81, s82,
        s84, s85, s86, s87, s88, s89, s91, s92, s93, s94, s95, s96, s97, s98, s99, s100, s101, s102,
        s103, s104, s105, s106, s107, s108, s110, s111, s112, s113, s114, s115, s116, s117, s118, s119,
        s120, s121, s122, s123, s124, s125, s126, s127, s128, s129, s130, s131, s132, s133, s134, s135,
        s136, s137, s138, s139, s140, s141, s142, s143, s144, s145, s146, s147, s149, s150, s151, s152,
        s153, s154, s155, s157, s158, s159, s160, s161, s162, s163, s164;
    /**
     * Each word is a 32-bit int; in bit-sliced form each bit position carries its own lane, so one
     * bitwise operation acts on 32 lanes at once.
     */
    int w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11, w12, w13, w14, w15, w16, w17, w18, w19,
        w20, w22, w23, w25, w26, w27, w28, w29, w30, w31, w32, w33, w34, w35, w36, w37, w38, w39, w40,
        w41, w43, w45, w46, w47, w48, w49, w50, w51, w52, w53, w54, w55, w56, w57, w58, w59, w60, w61,
        w62, w63, w64, w65, w66, w67, w68, w69, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79, w80,
        w81, w82, w85, w86, w87, w88, w89, w91, w92, w93, w94, w95, w96, w97, w98, w99, w100, w101,
        w102, w103, w104, w105, w106, w107, w108, w110, w111, w112, w113, w114, w115, w116, w118, w119,
        w120, w121, w122, w123, w124, w125, w126, w127, w128, w129, w130, w131, w132, w133, w134, w135,
        w136, w137, w138, w139, w140, w141, w142, w143, w144, w145, w146, w147, w149, w150, w151, w152,
        w153, w154, w155, w157, w158, w159, w160, w161, w162, w163, w164;
    /**
     * The fields are named rather than indexed, so there is no bounds check: using a word means
     * naming it, and adding one means declaring another field in its series.
     */
    int x0, x1, x2, x3, x4, x5, x6, x8, x9, x10, x11, x12, x13, x14, x16, x17, x18, x20, x21, x22,
        x23, x24, x25, x26, x27, x28, x29, x30, x31, x32, x33, x34, x35, x36, x37, x38, x39, x40, x41,
        x42, x43, x44, x45, x46, x47, x49, x50, x51, x52, x53, x54, x55, x56, x58, x59, x60, x61, x62,
        x63, x64, x65, x66, x67, x68, x69, x70, x71, x72, x73, x74, x75, x76, x77, x78, x79, x80, x81,
        x82, x83, x84, x85, x86, x87, x88, x89, x90, x91, x92, x93, x94, x95, x96, x97, x98, x99, x100,
        x101, x102, x103, x104, x105, x106, x107, x108, x109, x110, x111, x112, x113, x114, x115, x116,
        x117, x118, x119, x120, x121, x122, x123, x124, x125, x126, x127, x128, x129, x130, x131, x132,
        x133, x134, x135, x136, x137, x138, x139, x140, x141, x142, x143, x144, x145, x146, x147, x148,
        x149, x150, x151, x152, x153, x154, x155, x156, x157, x158, x159, x160, x161, x162, x163, x164;
    /**
     * Like the others, this series lives in one shared instance, so a change made by one round is
     * what the next round sees on that instance.
     */
    int word0, word1, word2, word3, word4, word6, word7, word8, word9, word10, word11, word12,
        word13, word14, word15, word16, word17, word18, word19, word21, word22, word23, word24, word25,
        word26, word27, word29, word30, word31, word32, word33, word34, word35, word36, word37, word38,
        word39, word40, word41, word42, word43, word44, word45, word46, word47, word48, word50, word51,
        word52, word53, word54, word55, word56, word57, word58, word59, word60, word61, word62, word63,
        word64, word65, word66, word67, word68, word69, word70, word71, word72, word73, word74, word75,
        word76, word77, word78, word79, word80, word81, word82, word83, word85, word86, word87, word88,
        word89, word90, word91, word92, word93, word94, word95, word96, word97, word98, word99, word100,
        word101, word102, word103, word104, word105, word106, word107, word108, word109, word110,
        word111, word112, word113, word114, word115, word116, word117, word118, word119, word120,
        word121, word122, word124, word125, word126, word127, word128, word129, word130, word131,
        word132, word133, word134, word136, word137, word138, word139, word140, word141, word142,
        word143, word144, word145, word146, word147, word148, word149, word150, word151, word152,
        word153, word154, word155, word156, word157, word158, word159, word160, word161, word162,
        word163, word164, word165, word166, word167, word168, word169, word170, word171, word172,
        word173, word174, word175, word176, word177, word178, word179, word180, word181, word182,
        word183, word184, word185, word186, word187, word188;
}
