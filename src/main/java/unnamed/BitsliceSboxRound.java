/*
 * Runs one fixed bitsliced boolean circuit over the numbered words of a CipherState, overwriting
 * some words and XOR-accumulating into others in place. The constructor only captures the
 * CipherState reference. applySbox then reads and writes its fields directly in one straight-line
 * sequence, with no branches or loops. Only &, |, ^ and ~ are used, with no shifts or arithmetic,
 * so each bit position of the words is computed independently and every bit lane runs the same
 * circuit. The steps must run in exactly this order, because most fields serve as scratch values
 * that are reassigned many times.
 */
package unnamed;

/**
 * Binds the SboxStep contract to one CipherState object and keeps no data of its own. All results
 * live in that object, so any other holder of the same reference sees the new word values once
 * applySbox returns. Nothing here locks, so two calls must not run on the same CipherState at
 * once.
 */
final class BitsliceSboxRound implements SboxStep {

    /**
     * Every read and write in applySbox goes through this reference. It is private and set only by
     * the constructor, so an instance always works on the CipherState it was built with.
     */
    private CipherState state;

    /**
     * Keeps the reference as given, without copying or checking it. A null state is accepted here
     * and only fails with NullPointerException at the first field access in applySbox.
     */
    BitsliceSboxRound(CipherState state) {
        this.state = state;
    }

    // Bitsliced boolean circuit that updates the shared state words in place; the byte arrays are not read.
    @Override
    public final void applySbox(final byte[] input, final byte[] output) {
        // The opening steps read words as left by earlier code, so the incoming x120, x160 and x25
        // together set the value folded into x148 two steps later. Repeated calls give different
        // results, because each call XOR-accumulates fresh terms into words such as x148.
        state.x160 = state.x120 ^ state.x160;
        state.x160 = state.x160 ^ state.x25;
        state.x148 = state.x160 ^ state.x148;
        // x150 must be read here before the step after next replaces it with x1 ^ x55. Swapping
        // them would feed the new value into x121, which the x73 and x126 chains read later.
        state.x121 = state.x25 & state.x121;
        state.x121 = state.x150 ^ state.x121;
        state.x150 = state.x1 ^ state.x55;
        // x160 becomes x150 ^ x39 using the new x150. That fixed value is what later steps read
        // when they combine x160 with x135 and x154, even after x150 itself is reassigned.
        state.x160 = state.x150 ^ state.x39;
        // x120 becomes (x39 | x150) ^ x150, which equals x39 & ~x150. With x39 = 1100 and x150 =
        // 1010 the OR is 1110, and the XOR gives 0100, matching 1100 & ~1010.
        state.x120 = state.x39 | state.x150;
        state.x120 = state.x150 ^ state.x120;
        state.x73 = state.x120 ^ state.x73;
        // The OR is rebuilt because x120 now holds the masked term just folded into x73. Scratch
        // words keep only their latest value, so any earlier intermediate that is needed again
        // must be recomputed.
        state.x120 = state.x39 | state.x150;
        state.x120 = state.x120 & ~state.x63;
        state.x120 = state.x155 ^ state.x120;
        state.x145 = state.x120 ^ state.x145;
        // x120 is reused once more. This run evaluates x73 ^ (x47 | (x138 ^ (x63 | (x55 ^ (x1 &
        // ~x39))))), with x73 as updated just above and x138 still holding its incoming value.
        state.x120 = state.x1 & ~state.x39;
        state.x120 = state.x55 ^ state.x120;
        state.x120 = state.x63 | state.x120;
        state.x120 = state.x138 ^ state.x120;
        state.x120 = state.x47 | state.x120;
        state.x120 = state.x73 ^ state.x120;
        // x73's accumulated value has now been consumed into x120, so x73 serves as scratch. The
        // chain ends in x121 ^ (x63 & ~(x147 ^ ((x1 ^ x17) & x25))), using the incoming x147. The
        // result is folded into x99, and then x99 into x26.
        state.x73 = state.x1 ^ state.x17;
        state.x73 = state.x73 & state.x25;
        state.x73 = state.x147 ^ state.x73;
        state.x73 = state.x63 & ~state.x73;
        state.x73 = state.x121 ^ state.x73;
        state.x99 = state.x73 ^ state.x99;
        state.x26 = state.x99 ^ state.x26;
        // With x26 updated, x99 and x73 are repurposed as x26 & ~x42 and x42 | x26. Neither is
        // written again until it is combined with the x4-derived terms much further down, so these
        // values must survive every step in between.
        state.x99 = state.x26 & ~state.x42;
        state.x73 = state.x42 | state.x26;
        // x147 = x55 & x1 is a shared product. It is masked with x63 and with ~x39 and folded into
        // x135. Later it becomes x55 & ~x1, before it is replaced by an x8 and x32 product.
        state.x147 = state.x55 & state.x1;
        state.x138 = state.x147 & state.x63;
        state.x138 = state.x141 ^ state.x138;
        state.x138 = state.x138 & ~state.x47;
        // The incoming x135 is mixed with x147 and folded into x70, which is then widened by x47.
        // x70 is held until x147 is XORed into it, it is cleared where x31 is set, and x64 is
        // added before the result lands in x8.
        state.x135 = state.x147 ^ state.x135;
        state.x70 = state.x135 ^ state.x70;
        state.x70 = state.x47 | state.x70;
        // This run reads x160 as the x150 ^ x39 value set at the start of the block, not the
        // incoming x160. Its result is folded into x85, ORed with x31, XORed with the incoming x72
        // and finally folded into x58.
        state.x135 = state.x147 & ~state.x39;
        state.x135 = state.x150 ^ state.x135;
        state.x135 = state.x63 | state.x135;
        state.x135 = state.x160 ^ state.x135;
        state.x85 = state.x135 ^ state.x85;
        state.x85 = state.x85 | state.x31;
        state.x85 = state.x72 ^ state.x85;
        state.x58 = state.x85 ^ state.x58;
        // x58 is not written again in this method, so from here on it acts as a fixed mask. x85
        // and x72 are recycled as x42 & ~x58 and x26 & ~x58, and they keep those values until
        // x4-derived terms are XORed into them.
        state.x85 = state.x42 & ~state.x58;
        state.x72 = state.x26 & ~state.x58;
        // x135 becomes the incoming x91 XORed with x39 | x147. It must be computed before x91 is
        // overwritten on the next step, and it stays aside until the x147 chain that feeds x70 and
        // x8 reads it.
        state.x135 = state.x39 | state.x147;
        state.x135 = state.x91 ^ state.x135;
        // x91 ends as x147 ^ (x147 & ~x39), which is x147 & x39. With x147 = 1110 and x39 = 1010
        // the masked part is 0100, and 1110 ^ 0100 = 1010 = 1110 & 1010.
        state.x91 = state.x147 & ~state.x39;
        state.x91 = state.x147 ^ state.x91;
        // x150 is now scratch. It is built from x91 and the incoming x89 and added to the x138
        // term prepared before. That sum is ORed with x31, XORed with the x120 result, and folded
        // into x60.
        state.x150 = state.x91 & ~state.x63;
        state.x150 = state.x89 ^ state.x150;
        state.x138 = state.x150 ^ state.x138;
        state.x138 = state.x138 | state.x31;
        state.x138 = state.x120 ^ state.x138;
        state.x60 = state.x138 ^ state.x60;
        // x60 is final from the step above, and x6, x14 and x38 are only read in this stretch. The
        // terms built here combine those four words with a few incoming words and wait to be gated
        // by x30.
        state.x138 = state.x6 & state.x60;
        // x120 = x60 ^ (x6 & ~x60 & x14). The masked part never overlaps x60, so the XOR acts as
        // an OR and gives x60 | (x6 & x14). With x60 = 0011, x6 = 0101 and x14 = 0110, both forms
        // give 0111.
        state.x120 = state.x6 & ~state.x60;
        state.x120 = state.x120 & state.x14;
        state.x120 = state.x60 ^ state.x120;
        state.x111 = state.x60 ^ state.x111;
        state.x150 = state.x60 & ~state.x38;
        // The same product, x6 & x60 & ~x38, goes to x89 and to x150. x150 is reworked at once,
        // while x89 keeps the product until it is ORed with x30.
        state.x89 = state.x6 & state.x150;
        state.x150 = state.x6 & state.x150;
        // x150 here equals x60 & ~(x6 & ~x38), so bits of x60 survive unless x6 is set and x38 is
        // clear. It is folded into the incoming x161, then reused for x60 ^ (x150 & ~x14).
        state.x150 = state.x60 ^ state.x150;
        state.x161 = state.x150 ^ state.x161;
        state.x150 = state.x150 & ~state.x14;
        state.x150 = state.x60 ^ state.x150;
        state.x141 = state.x38 & ~state.x60;
        // x141 is x38 & ~x60 at this point, so x155 becomes x141 & ~x6 and then loses the x14
        // bits. With x38 = 1111, x60 = 0011, x6 = 0101 and x14 = 0010, x141 = 1100, then 1000
        // after ~x6, and 1000 stays after ~x14.
        state.x155 = state.x6 & state.x141;
        state.x155 = state.x141 ^ state.x155;
        state.x155 = state.x155 & ~state.x14;
        state.x141 = state.x6 & state.x141;
        state.x141 = state.x14 & ~state.x141;
        state.x141 = state.x111 ^ state.x141;
        // x111 is reused for x38 | x60. x106 must take x6 & ~x111 now, because x111 is redefined
        // as x38 & x60 a few steps on. x138, still x6 & x60, is XORed with x111, then complemented
        // and ANDed with x14.
        state.x111 = state.x38 | state.x60;
        state.x106 = state.x6 & ~state.x111;
        state.x138 = state.x111 ^ state.x138;
        state.x138 = state.x14 & ~state.x138;
        // x132 = x111 & ~x60 reduces to x38 & ~x60, since x111 is x38 | x60. The next two steps
        // turn it into x111 ^ (x6 & ~(x38 & ~x60)).
        state.x132 = state.x111 & ~state.x60;
        state.x132 = state.x6 & ~state.x132;
        state.x132 = state.x111 ^ state.x132;
        // x111 now holds x38 & x60, so x108 = x60 & ~x111 equals x60 & ~x38. Its x6 product is
        // kept in x110 and x66 before x108 is rebuilt as x111 ^ (x6 & ~x108).
        state.x111 = state.x38 & state.x60;
        state.x97 = state.x111 ^ state.x6;
        state.x97 = state.x14 | state.x97;
        state.x108 = state.x60 & ~state.x111;
        state.x110 = state.x6 & ~state.x108;
        state.x66 = state.x110 & state.x14;
        state.x110 = state.x14 | state.x110;
        state.x110 = state.x159 ^ state.x110;
        state.x108 = state.x6 & ~state.x108;
        state.x108 = state.x111 ^ state.x108;
        state.x97 = state.x108 ^ state.x97;
        state.x92 = state.x111 ^ state.x92;
        state.x92 = state.x14 & state.x92;
        state.x92 = state.x159 ^ state.x92;
        // x159 first holds x38 ^ x60 so that x136 can take x6 & ~x159, and only then does it gain
        // x6 itself. x66 absorbs that three-way XOR, so these steps cannot be swapped.
        state.x159 = state.x38 ^ state.x60;
        state.x136 = state.x6 & ~state.x159;
        state.x136 = state.x111 ^ state.x136;
        state.x138 = state.x136 ^ state.x138;
        state.x159 = state.x159 ^ state.x6;
        state.x66 = state.x159 ^ state.x66;
        // This chain mixes x91 (x147 & x39 at this point) into the incoming x157 and widens it by
        // x47. It then mixes in the incoming x109, clears the bits where x31 is set, and adds the
        // x145 from earlier before accumulating into x10.
        state.x157 = state.x91 ^ state.x157;
        state.x157 = state.x47 | state.x157;
        state.x157 = state.x109 ^ state.x157;
        state.x157 = state.x157 & ~state.x31;
        state.x157 = state.x145 ^ state.x157;
        state.x10 = state.x157 ^ state.x10;
        // x147 = x55 & ~(x55 & x1) reduces to x55 & ~x1. With x55 = 1100 and x1 = 1010, the inner
        // AND is 1000 and the result is 0100, equal to 1100 & 0101. The widened term is then XORed
        // with the incoming x154.
        state.x147 = state.x55 & ~state.x147;
        state.x147 = state.x39 | state.x147;
        state.x147 = state.x154 ^ state.x147;
        // x154 is replaced by x160 ^ (x63 & ~x147) and folded into x64. x147 keeps its unmasked
        // value for the step that clears its x63 bits and adds x135.
        state.x154 = state.x63 & ~state.x147;
        state.x154 = state.x160 ^ state.x154;
        state.x64 = state.x154 ^ state.x64;
        state.x147 = state.x147 & ~state.x63;
        state.x147 = state.x135 ^ state.x147;
        state.x70 = state.x147 ^ state.x70;
        state.x70 = state.x70 & ~state.x31;
        state.x70 = state.x64 ^ state.x70;
        state.x8 = state.x70 ^ state.x8;
        // x8 is settled above, and here several words receive products of x8 and x32. Some get
        // identical values: x64, x154 and x157 all hold x8 & x32, and x70 and x145 hold x8 & ~x32.
        // Each copy is edited differently later.
        state.x70 = state.x8 & ~state.x32;
        state.x64 = state.x8 & state.x32;
        state.x147 = state.x64 & ~state.x24;
        state.x135 = state.x64 & ~state.x24;
        state.x154 = state.x8 & state.x32;
        state.x160 = state.x8 & ~state.x32;
        // x160 = (x8 & ~x32) ^ x32 equals x8 | x32, since the two parts never share a bit. With x8
        // = 1100 and x32 = 1010, the masked part is 0100, and 0100 ^ 1010 = 1110.
        state.x160 = state.x32 ^ state.x160;
        state.x157 = state.x8 & state.x32;
        state.x145 = state.x8 & ~state.x32;
        // x109 = x9 & ~x1 is read here in the x126 chain that ends in x30, and again where it is
        // XORed into x67. It must keep this value until that second read, and x109 is recomputed
        // only afterwards.
        state.x109 = state.x9 & ~state.x1;
        state.x126 = state.x109 ^ state.x126;
        state.x126 = state.x126 & ~state.x63;
        state.x126 = state.x121 ^ state.x126;
        state.x151 = state.x126 ^ state.x151;
        state.x30 = state.x151 ^ state.x30;
        // x30 is now final. The x60-stage terms x89, x132 and x155 are each ORed with x30 and
        // XORed with x120, x108 or x97. Where x30 is 1, each result is the complement of that
        // XORed term; where x30 is 0, the two terms are mixed.
        state.x89 = state.x30 | state.x89;
        state.x89 = state.x120 ^ state.x89;
        state.x132 = state.x30 | state.x132;
        state.x132 = state.x108 ^ state.x132;
        state.x155 = state.x30 | state.x155;
        state.x155 = state.x97 ^ state.x155;
        state.x143 = state.x30 ^ state.x143;
        // The x0, x30 and x54 stage starts with x97 = x0 | x30. x108 = x97 & ~x30 then equals x0 &
        // ~x30; for example, x0 = 1100 and x30 = 1010 give 1110 & 0101 = 0100.
        state.x97 = state.x0 | state.x30;
        state.x108 = state.x97 & ~state.x30;
        state.x120 = state.x54 & ~state.x108;
        state.x120 = state.x0 ^ state.x120;
        // x151 = x97 ^ (x54 & ~x97) adds only the bits missing from x97, so it equals x0 | x30 |
        // x54. x126 keeps the masked part, x54 & ~(x0 | x30), for its XOR with x81 below.
        state.x151 = state.x54 & ~state.x97;
        state.x151 = state.x97 ^ state.x151;
        state.x126 = state.x54 & ~state.x97;
        // x121 = x0 & x30 underlies the copies of x54 & x121 in x91, x159 and x136. x159 keeps the
        // bare product, while x91 and x136 add x0 and x30, respectively.
        state.x121 = state.x0 & state.x30;
        state.x91 = state.x54 & state.x121;
        state.x91 = state.x0 ^ state.x91;
        state.x159 = state.x54 & state.x121;
        state.x136 = state.x54 & state.x121;
        state.x136 = state.x30 ^ state.x136;
        // x81 = x0 & ~x30 feeds x126, x77 and the copies of x54 & x81 in x119, x87, x96 and x163.
        // x81 itself is overwritten with that product, so its own update has to come last.
        state.x81 = state.x0 & ~state.x30;
        state.x126 = state.x81 ^ state.x126;
        state.x119 = state.x54 & state.x81;
        state.x77 = state.x81 ^ state.x54;
        state.x87 = state.x54 & state.x81;
        state.x87 = state.x30 ^ state.x87;
        state.x96 = state.x54 & state.x81;
        state.x163 = state.x54 & state.x81;
        state.x163 = state.x121 ^ state.x163;
        state.x81 = state.x54 & state.x81;
        // x111 (x38 & x60) is cleared where x30 is set and XORed with x106 (x6 & ~(x38 | x60)).
        // This must happen before x106 is redefined on the next step as x121 ^ (x54 & x30).
        state.x111 = state.x111 & ~state.x30;
        state.x111 = state.x106 ^ state.x111;
        state.x106 = state.x54 & state.x30;
        state.x106 = state.x121 ^ state.x106;
        // x164 = x30 & ~x0 enters x119 before it is narrowed by x54, so x119 ends as (x30 & ~x0) ^
        // (x54 & x0 & ~x30), two parts with no bits in common.
        state.x164 = state.x30 & ~state.x0;
        state.x119 = state.x164 ^ state.x119;
        state.x164 = state.x54 & state.x164;
        // x138 and x141 from the x60 stage are combined here before x141 is reused for x0 ^ (x54 &
        // x30). The same ordering holds for x161 and x110 below, which read x92 and x66 before
        // those two are redefined from x0 ^ x30.
        state.x138 = state.x30 | state.x138;
        state.x138 = state.x141 ^ state.x138;
        state.x141 = state.x54 & state.x30;
        state.x141 = state.x0 ^ state.x141;
        state.x161 = state.x161 & ~state.x30;
        state.x161 = state.x92 ^ state.x161;
        state.x110 = state.x110 & ~state.x30;
        state.x110 = state.x66 ^ state.x110;
        // x66 = x0 ^ x30 is read by x92, x164 and x96. Only then is it rewritten in place as x0 ^
        // (x54 & ~(x0 ^ x30)).
        state.x66 = state.x0 ^ state.x30;
        state.x92 = state.x54 & ~state.x66;
        state.x164 = state.x66 ^ state.x164;
        state.x96 = state.x66 ^ state.x96;
        state.x66 = state.x54 & ~state.x66;
        state.x66 = state.x0 ^ state.x66;
        // x150, which still holds x60 ^ (x150 & ~x14) from the x60 stage, is cleared where x30 is
        // set and mixed with the incoming x83. It waits there until x89 is gated by x22 and XORed
        // with it.
        state.x150 = state.x150 & ~state.x30;
        state.x150 = state.x83 ^ state.x150;
        // The x9 & ~x1 product is XORed through x67, x122 and x95 into a term masked by x33 and
        // folded into x40. The products of x24 and x40 that follow come in pairs, x95 with x13 and
        // x122 with x67, so each copy can be edited separately.
        state.x67 = state.x109 ^ state.x67;
        state.x122 = state.x67 ^ state.x122;
        state.x95 = state.x122 ^ state.x95;
        state.x95 = state.x33 & ~state.x95;
        state.x95 = state.x13 ^ state.x95;
        state.x40 = state.x95 ^ state.x40;
        state.x95 = state.x24 & ~state.x40;
        state.x13 = state.x24 & ~state.x40;
        state.x122 = state.x40 | state.x24;
        state.x67 = state.x40 | state.x24;
        // x109 is reused as (x17 | x1) ^ x1, which equals x17 & ~x1; x17 = 0110 and x1 = 0011 give
        // 0111 ^ 0011 = 0100. It is gated by x25 and mixed with x156. Through x90 and the x148
        // updated at the top, it lands in x12.
        state.x109 = state.x17 | state.x1;
        state.x109 = state.x1 ^ state.x109;
        state.x109 = state.x109 & state.x25;
        state.x109 = state.x156 ^ state.x109;
        state.x90 = state.x109 ^ state.x90;
        state.x90 = state.x33 & ~state.x90;
        state.x90 = state.x148 ^ state.x90;
        state.x12 = state.x90 ^ state.x12;
        // The incoming x2 is read here. x2 is accumulated only much later, so this chain, which
        // ends in x37, sees the value from before the call.
        state.x104 = state.x104 & ~state.x2;
        state.x104 = state.x139 ^ state.x104;
        state.x80 = state.x104 ^ state.x80;
        state.x80 = state.x56 | state.x80;
        state.x80 = state.x124 ^ state.x80;
        state.x37 = state.x80 ^ state.x37;
        // x37 is not written again. Each pair below has the shape (x37 & a) ^ b or (x37 & ~a) ^ b:
        // where a bit of x37 is 0 the result is just b, and where it is 1 the a term is mixed in.
        // For x37 = 0011, a = 0101 and b = 1001, the first form gives 0001 ^ 1001 = 1000.
        state.x68 = state.x37 & state.x68;
        state.x68 = state.x18 ^ state.x68;
        state.x68 = state.x68 | state.x61;
        // Both x18 and, a few steps on, x75 read the incoming x75 through x37 & x75, so x18 must
        // be computed before x75 is overwritten.
        state.x18 = state.x37 & state.x75;
        state.x18 = state.x65 ^ state.x18;
        state.x18 = state.x130 | state.x18;
        state.x140 = state.x37 & state.x140;
        state.x140 = state.x94 ^ state.x140;
        state.x78 = state.x37 & ~state.x78;
        state.x78 = state.x128 ^ state.x78;
        state.x74 = state.x37 & state.x74;
        state.x74 = state.x76 ^ state.x74;
        state.x74 = state.x74 | state.x61;
        // x76 is overwritten only after x74 has read its incoming value. x118 is read here before
        // its own update further down.
        state.x76 = state.x37 & ~state.x118;
        state.x76 = state.x79 ^ state.x76;
        state.x18 = state.x76 ^ state.x18;
        state.x75 = state.x37 & state.x75;
        state.x75 = state.x144 ^ state.x75;
        state.x75 = state.x130 | state.x75;
        state.x125 = state.x37 & state.x125;
        state.x125 = state.x71 ^ state.x125;
        state.x125 = state.x125 & ~state.x61;
        // The x37 selections end in x84 and x68, where x68 already carries x61 through an OR.
        // Their XOR is folded into x16, which drives the next stage together with x8 and x32.
        state.x84 = state.x37 & ~state.x84;
        state.x84 = state.x69 ^ state.x84;
        state.x68 = state.x84 ^ state.x68;
        state.x16 = state.x68 ^ state.x16;
        // The products of x8, x16 and x32 built from here are gated by x24 and x0. Several of
        // them, such as x84, x79, x144 and x65, are later combined with x62.
        state.x68 = state.x32 & state.x16;
        state.x157 = state.x68 ^ state.x157;
        state.x157 = state.x24 | state.x157;
        state.x84 = state.x32 & ~state.x68;
        state.x84 = state.x8 & ~state.x84;
        state.x84 = state.x68 ^ state.x84;
        state.x69 = state.x8 & state.x68;
        state.x71 = state.x8 & state.x16;
        state.x144 = state.x71 & ~state.x24;
        state.x144 = state.x160 ^ state.x144;
        state.x71 = state.x24 | state.x71;
        // x76 = (x32 & ~x16) ^ x8 is kept for x135 and later for x145. x79 = x16 & ~x32 is the
        // matching other half.
        state.x76 = state.x32 & ~state.x16;
        state.x76 = state.x76 ^ state.x8;
        state.x135 = state.x76 ^ state.x135;
        state.x135 = state.x135 & ~state.x0;
        state.x79 = state.x16 & ~state.x32;
        state.x128 = state.x8 & state.x79;
        state.x128 = state.x68 ^ state.x128;
        state.x128 = state.x24 | state.x128;
        state.x128 = state.x84 ^ state.x128;
        state.x154 = state.x79 ^ state.x154;
        state.x84 = state.x154 & ~state.x24;
        state.x84 = state.x70 ^ state.x84;
        state.x84 = state.x84 & ~state.x0;
        state.x84 = state.x144 ^ state.x84;
        state.x154 = state.x24 & ~state.x154;
        state.x154 = state.x70 ^ state.x154;
        state.x154 = state.x0 | state.x154;
        state.x144 = state.x79 & ~state.x0;
        state.x79 = state.x79 | state.x24;
        // x68 is reused as x16 | x32, so x94 = x68 & ~x32 reduces to x16 & ~x32, the same value
        // x79 held when first set. With x16 = 1100 and x32 = 1010, both give 0100.
        state.x68 = state.x16 | state.x32;
        state.x94 = state.x68 ^ state.x8;
        state.x157 = state.x94 ^ state.x157;
        state.x94 = state.x68 & ~state.x32;
        state.x145 = state.x94 ^ state.x145;
        state.x65 = state.x145 | state.x24;
        state.x65 = state.x64 ^ state.x65;
        state.x65 = state.x65 & ~state.x0;
        state.x145 = state.x145 | state.x24;
        state.x145 = state.x76 ^ state.x145;
        state.x154 = state.x145 ^ state.x154;
        // x145 = x68 ^ (x8 & ~x68) adds x8's extra bits, giving x8 | x16 | x32. It is then
        // complemented, ANDed with x24, and XORed with x160 (x8 | x32).
        state.x145 = state.x8 & ~state.x68;
        state.x145 = state.x68 ^ state.x145;
        state.x145 = state.x24 & ~state.x145;
        state.x145 = state.x160 ^ state.x145;
        state.x144 = state.x145 ^ state.x144;
        // x145 becomes x16 ^ x32. It feeds x160, x71, x147 and x69, so all four must be computed
        // before x145 is next reassigned.
        state.x145 = state.x16 ^ state.x32;
        state.x160 = state.x8 & state.x145;
        state.x160 = state.x94 ^ state.x160;
        state.x79 = state.x160 ^ state.x79;
        state.x79 = state.x79 & ~state.x0;
        state.x79 = state.x128 ^ state.x79;
        state.x71 = state.x145 ^ state.x71;
        state.x135 = state.x71 ^ state.x135;
        state.x147 = state.x145 ^ state.x147;
        state.x147 = state.x0 | state.x147;
        state.x147 = state.x157 ^ state.x147;
        state.x69 = state.x145 ^ state.x69;
        state.x69 = state.x24 & state.x69;
        state.x69 = state.x70 ^ state.x69;
        state.x65 = state.x69 ^ state.x65;
        // The last x37 selections build x107, which is folded into x22. x22 is final after that
        // and gates the x30-stage terms x111, x89, x132 and x161, whose results go into x29, x33,
        // x51 and x55.
        state.x115 = state.x37 & state.x115;
        state.x115 = state.x131 ^ state.x115;
        state.x75 = state.x115 ^ state.x75;
        state.x118 = state.x37 & ~state.x118;
        state.x118 = state.x133 ^ state.x118;
        state.x118 = state.x118 | state.x130;
        state.x107 = state.x37 & ~state.x107;
        state.x107 = state.x114 ^ state.x107;
        state.x107 = state.x107 & ~state.x61;
        state.x107 = state.x78 ^ state.x107;
        state.x22 = state.x107 ^ state.x22;
        state.x111 = state.x22 & ~state.x111;
        state.x111 = state.x110 ^ state.x111;
        state.x29 = state.x111 ^ state.x29;
        state.x89 = state.x89 & state.x22;
        state.x89 = state.x150 ^ state.x89;
        state.x33 = state.x89 ^ state.x33;
        state.x132 = state.x22 & ~state.x132;
        state.x132 = state.x138 ^ state.x132;
        state.x51 = state.x132 ^ state.x51;
        state.x161 = state.x22 & ~state.x161;
        state.x161 = state.x155 ^ state.x161;
        state.x55 = state.x161 ^ state.x55;
        // x118, already x130 | (x133 ^ (x37 & ~x118)), gains x117. Then x59 & x118 is added to x75
        // and the sum goes into x62. x62 is not written again and gates the x0, x30 and x54 terms
        // that follow.
        state.x117 = state.x37 & ~state.x117;
        state.x117 = state.x142 ^ state.x117;
        state.x118 = state.x117 ^ state.x118;
        state.x117 = state.x59 & state.x118;
        state.x117 = state.x75 ^ state.x117;
        state.x62 = state.x117 ^ state.x62;
        // Each x0, x30 or x54 term is masked by ~x62 or ORed with x62, then gated by x38 and, for
        // some terms, by x46. These partial results combine into x11 and, further down, into x9.
        state.x117 = state.x163 & ~state.x62;
        state.x117 = state.x66 ^ state.x117;
        state.x117 = state.x38 & ~state.x117;
        state.x66 = state.x120 & ~state.x62;
        state.x66 = state.x136 ^ state.x66;
        state.x97 = state.x97 & ~state.x62;
        state.x97 = state.x91 ^ state.x97;
        state.x97 = state.x38 & ~state.x97;
        state.x87 = state.x87 & ~state.x62;
        state.x87 = state.x120 ^ state.x87;
        state.x91 = state.x62 & ~state.x119;
        state.x91 = state.x121 ^ state.x91;
        state.x151 = state.x151 & ~state.x62;
        state.x151 = state.x30 ^ state.x151;
        state.x97 = state.x151 ^ state.x97;
        state.x97 = state.x46 | state.x97;
        state.x151 = state.x120 & ~state.x62;
        state.x151 = state.x163 ^ state.x151;
        state.x151 = state.x38 & state.x151;
        state.x141 = state.x62 | state.x141;
        state.x141 = state.x77 ^ state.x141;
        state.x151 = state.x141 ^ state.x151;
        state.x97 = state.x151 ^ state.x97;
        state.x11 = state.x97 ^ state.x11;
        // x65 is cleared where x62 is set, mixed with x154 and folded into x31. x31 is then fixed,
        // and the products with x55 follow.
        state.x65 = state.x65 & ~state.x62;
        state.x65 = state.x154 ^ state.x65;
        state.x31 = state.x65 ^ state.x31;
        // These are products of x31 and x55. With x31 = 1100 and x55 = 1010: x65 = 1110, x97 = x65
        // & ~x55 = 0100, x151 = 1000, x141 = x55 & ~x151 = 0010, x77 = 0100, x136 = 0110 and x142
        // = 0010. They wait for x39 further down.
        state.x65 = state.x31 | state.x55;
        state.x97 = state.x65 & ~state.x55;
        state.x151 = state.x55 & state.x31;
        state.x141 = state.x55 & ~state.x151;
        state.x77 = state.x31 & ~state.x55;
        state.x136 = state.x31 ^ state.x55;
        state.x142 = state.x55 & ~state.x31;
        state.x96 = state.x96 & ~state.x62;
        state.x96 = state.x108 ^ state.x96;
        state.x108 = state.x62 | state.x164;
        state.x108 = state.x126 ^ state.x108;
        state.x108 = state.x38 & ~state.x108;
        state.x108 = state.x87 ^ state.x108;
        state.x84 = state.x62 | state.x84;
        state.x84 = state.x135 ^ state.x84;
        state.x84 = state.x84 ^ state.x130;
        // x135 is rebuilt from x62 & ~x0 and x163 (x121 ^ (x54 & x81)). It is gated by x38, mixed
        // with x91 and widened by x46, and x108 is added before the result is accumulated into x9.
        state.x135 = state.x62 & ~state.x0;
        state.x135 = state.x163 ^ state.x135;
        state.x135 = state.x38 & state.x135;
        state.x135 = state.x91 ^ state.x135;
        state.x135 = state.x46 | state.x135;
        state.x135 = state.x108 ^ state.x135;
        state.x9 = state.x135 ^ state.x9;
        state.x159 = state.x159 & ~state.x62;
        state.x159 = state.x81 ^ state.x159;
        state.x159 = state.x38 & ~state.x159;
        state.x159 = state.x66 ^ state.x159;
        state.x106 = state.x62 | state.x106;
        state.x106 = state.x119 ^ state.x106;
        state.x117 = state.x106 ^ state.x117;
        // x79 becomes x154 ^ (x62 & ~x79) and is folded into x27. x79 is then reused at once for
        // the x143 term.
        state.x79 = state.x62 & ~state.x79;
        state.x79 = state.x154 ^ state.x79;
        state.x27 = state.x79 ^ state.x27;
        state.x79 = state.x0 & ~state.x62;
        state.x79 = state.x143 ^ state.x79;
        state.x79 = state.x38 & ~state.x79;
        state.x144 = state.x144 & ~state.x62;
        state.x144 = state.x147 ^ state.x144;
        state.x41 = state.x144 ^ state.x41;
        // Once x41 is final, x144, x147, x154, x119 and x66 all receive x33 & x41, and x143
        // receives x33 & ~x41. x106 = (x33 & ~x41) ^ x41 equals x33 | x41; for example, x33 = 1100
        // and x41 = 1010 give 0100 ^ 1010 = 1110.
        state.x144 = state.x33 & state.x41;
        state.x147 = state.x33 & state.x41;
        state.x143 = state.x33 & ~state.x41;
        state.x154 = state.x33 & state.x41;
        state.x106 = state.x33 & ~state.x41;
        state.x106 = state.x41 ^ state.x106;
        state.x119 = state.x33 & state.x41;
        state.x66 = state.x33 & state.x41;
        // This chain folds into x61, which earlier steps read only with its incoming value. After
        // this step, x79 holds x61 ^ x31 and is later cleared where x23 is set.
        state.x120 = state.x62 | state.x120;
        state.x120 = state.x92 ^ state.x120;
        state.x79 = state.x120 ^ state.x79;
        state.x79 = state.x79 & ~state.x46;
        state.x79 = state.x159 ^ state.x79;
        state.x61 = state.x79 ^ state.x61;
        state.x79 = state.x61 ^ state.x31;
        // x121 ends as x59 ^ (x117 ^ (x46 | (x96 ^ (x38 & ~(x164 ^ (x62 | x121)))))). It is not
        // folded into another word here but kept as a gate for the x43 stage.
        state.x121 = state.x62 | state.x121;
        state.x121 = state.x164 ^ state.x121;
        state.x121 = state.x38 & ~state.x121;
        state.x121 = state.x96 ^ state.x121;
        state.x121 = state.x46 | state.x121;
        state.x121 = state.x117 ^ state.x121;
        state.x121 = state.x121 ^ state.x59;
        // x118 is widened by x59 and XORed with x75 before landing in x52. The stage that follows
        // works on x28, x36, x44 and x52, gates its terms by x6 and x60, and feeds x3, x5, x23 and
        // x17.
        state.x118 = state.x118 | state.x59;
        state.x118 = state.x75 ^ state.x118;
        state.x52 = state.x118 ^ state.x52;
        state.x118 = state.x28 | state.x52;
        state.x118 = state.x36 & ~state.x118;
        state.x118 = state.x52 ^ state.x118;
        // x75 = x52 & ~x28, so x117 = x52 & ~x75 equals x52 & x28. With x52 = 1100 and x28 = 1010,
        // x75 = 0100 and x117 = 1000.
        state.x75 = state.x52 & ~state.x28;
        state.x117 = state.x52 & ~state.x75;
        state.x96 = state.x44 | state.x117;
        // x164 = x75 ^ (x36 & x75) equals x75 & ~x36, while x159 keeps the other half, x36 & x75.
        state.x164 = state.x36 & state.x75;
        state.x164 = state.x75 ^ state.x164;
        state.x152 = state.x75 ^ state.x152;
        state.x152 = state.x152 & ~state.x44;
        state.x152 = state.x123 ^ state.x152;
        state.x152 = state.x6 & state.x152;
        state.x159 = state.x36 & state.x75;
        state.x129 = state.x75 ^ state.x129;
        state.x152 = state.x129 ^ state.x152;
        state.x152 = state.x152 & ~state.x60;
        state.x129 = state.x36 & ~state.x52;
        state.x102 = state.x52 ^ state.x102;
        state.x102 = state.x102 & ~state.x44;
        state.x102 = state.x52 ^ state.x102;
        state.x102 = state.x6 & state.x102;
        state.x102 = state.x118 ^ state.x102;
        state.x102 = state.x60 | state.x102;
        state.x118 = state.x52 & ~state.x44;
        state.x118 = state.x164 ^ state.x118;
        state.x118 = state.x6 & state.x118;
        state.x118 = state.x112 ^ state.x118;
        state.x118 = state.x60 | state.x118;
        // x112 = x28 & ~x52 mirrors x75. x120 and x159 both start from x36 & ~x112 and differ only
        // in how x44 is applied.
        state.x112 = state.x28 & ~state.x52;
        state.x120 = state.x36 & ~state.x112;
        state.x120 = state.x52 ^ state.x120;
        state.x120 = state.x44 | state.x120;
        state.x120 = state.x159 ^ state.x120;
        state.x120 = state.x6 & state.x120;
        state.x159 = state.x36 & ~state.x112;
        state.x159 = state.x159 & ~state.x44;
        state.x92 = state.x112 & ~state.x44;
        state.x112 = state.x36 & state.x112;
        state.x112 = state.x28 ^ state.x112;
        state.x112 = state.x112 & state.x44;
        state.x112 = state.x6 & ~state.x112;
        state.x81 = state.x28 & state.x52;
        state.x135 = state.x36 & state.x81;
        state.x135 = state.x52 ^ state.x135;
        state.x135 = state.x135 & ~state.x44;
        state.x135 = state.x164 ^ state.x135;
        state.x135 = state.x6 & ~state.x135;
        state.x81 = state.x81 ^ state.x36;
        state.x81 = state.x81 & state.x44;
        state.x81 = state.x123 ^ state.x81;
        state.x81 = state.x6 & state.x81;
        // The x152 and x81 steps above read x123 with its incoming value; only now does x123
        // become x28 ^ x52.
        state.x123 = state.x28 ^ state.x52;
        state.x164 = state.x36 & ~state.x123;
        state.x164 = state.x117 ^ state.x164;
        state.x96 = state.x164 ^ state.x96;
        state.x81 = state.x96 ^ state.x81;
        state.x96 = state.x123 ^ state.x36;
        state.x164 = state.x96 ^ state.x44;
        state.x112 = state.x164 ^ state.x112;
        state.x102 = state.x112 ^ state.x102;
        // x3 takes the sum of the x112 and x102 terms and is final from here. x106, which holds
        // x33 | x41, is cleared where x3 is set.
        state.x3 = state.x102 ^ state.x3;
        state.x106 = state.x106 & ~state.x3;
        state.x102 = state.x3 & state.x33;
        state.x129 = state.x123 ^ state.x129;
        state.x159 = state.x129 ^ state.x159;
        state.x135 = state.x159 ^ state.x135;
        state.x118 = state.x135 ^ state.x118;
        state.x5 = state.x118 ^ state.x5;
        // These are products of x5 and x51 for the x43 stage. With x5 = 1100 and x51 = 1010: x118
        // = 0110, x135 = 1110, x159 = x135 & ~x51 = 0100 (the same as x129), x112 = 1000 and x164
        // = x51 & ~x112 = 0010.
        state.x118 = state.x5 ^ state.x51;
        state.x135 = state.x5 | state.x51;
        state.x159 = state.x135 & ~state.x51;
        state.x129 = state.x5 & ~state.x51;
        state.x112 = state.x51 & state.x5;
        state.x164 = state.x51 & ~state.x112;
        state.x117 = state.x36 & state.x123;
        state.x117 = state.x75 ^ state.x117;
        state.x92 = state.x117 ^ state.x92;
        state.x117 = state.x6 & state.x92;
        state.x117 = state.x92 ^ state.x117;
        state.x117 = state.x60 | state.x117;
        state.x117 = state.x81 ^ state.x117;
        state.x23 = state.x117 ^ state.x23;
        // x79, which holds x61 ^ x31, is cleared wherever x23 is set.
        state.x79 = state.x79 & ~state.x23;
        state.x117 = state.x36 & ~state.x123;
        state.x117 = state.x123 ^ state.x117;
        state.x117 = state.x44 | state.x117;
        state.x117 = state.x96 ^ state.x117;
        state.x120 = state.x117 ^ state.x120;
        state.x152 = state.x120 ^ state.x152;
        state.x17 = state.x152 ^ state.x17;
        // The last x37 selection builds x127 and x125, which land in x4. The next stage combines
        // x4 with x26, x42, x58 and x12 and folds its results into x63, x53, x35, x49 and the
        // waiting x73, x99, x72 and x85.
        state.x127 = state.x37 & ~state.x127;
        state.x127 = state.x82 ^ state.x127;
        state.x125 = state.x127 ^ state.x125;
        state.x4 = state.x125 ^ state.x4;
        state.x149 = state.x4 | state.x149;
        state.x149 = state.x153 ^ state.x149;
        state.x149 = state.x12 & ~state.x149;
        // x153 = x26 & x4, so x125 = x4 & ~x153 equals x4 & ~x26; x4 = 1100 and x26 = 1010 give
        // x153 = 1000 and x125 = 0100. x73, set to x42 | x26 near the top, now absorbs that value.
        state.x153 = state.x26 & state.x4;
        state.x125 = state.x4 & ~state.x153;
        state.x127 = state.x42 | state.x125;
        state.x127 = state.x153 ^ state.x127;
        state.x82 = state.x58 | state.x127;
        state.x152 = state.x58 | state.x125;
        state.x73 = state.x125 ^ state.x73;
        state.x125 = state.x125 ^ state.x42;
        // x120 is first x4 ^ (x42 | x153) for the x99 update. It is then rebuilt as (x42 | x153) ^
        // x153, which equals x42 & ~x153, and ORed with x58.
        state.x120 = state.x42 | state.x153;
        state.x120 = state.x4 ^ state.x120;
        state.x99 = state.x153 ^ state.x99;
        state.x99 = state.x58 | state.x99;
        state.x99 = state.x120 ^ state.x99;
        state.x120 = state.x42 | state.x153;
        state.x120 = state.x153 ^ state.x120;
        state.x120 = state.x58 | state.x120;
        state.x117 = state.x42 | state.x153;
        // x101 and x158 are read here with their incoming values. Their own updates a few steps on
        // start from those same values.
        state.x96 = state.x101 & state.x4;
        state.x96 = state.x158 ^ state.x96;
        state.x96 = state.x12 & ~state.x96;
        state.x123 = state.x4 & ~state.x42;
        state.x81 = state.x58 | state.x123;
        state.x81 = state.x125 ^ state.x81;
        state.x101 = state.x101 & ~state.x4;
        state.x101 = state.x137 ^ state.x101;
        state.x149 = state.x101 ^ state.x149;
        state.x158 = state.x4 | state.x158;
        state.x158 = state.x116 ^ state.x158;
        state.x116 = state.x26 & ~state.x4;
        state.x103 = state.x4 | state.x103;
        state.x103 = state.x146 ^ state.x103;
        state.x96 = state.x103 ^ state.x96;
        state.x134 = state.x134 & state.x4;
        state.x134 = state.x137 ^ state.x134;
        // x137 = x26 ^ x4 is mixed into x117 (x42 | x153) and feeds x103 and x101 before x137 is
        // reused.
        state.x137 = state.x26 ^ state.x4;
        state.x117 = state.x137 ^ state.x117;
        state.x117 = state.x117 & ~state.x58;
        state.x103 = state.x137 & ~state.x42;
        state.x101 = state.x42 | state.x137;
        state.x101 = state.x116 ^ state.x101;
        state.x72 = state.x101 ^ state.x72;
        state.x101 = state.x137 & ~state.x42;
        state.x101 = state.x26 ^ state.x101;
        state.x98 = state.x98 & ~state.x4;
        state.x98 = state.x146 ^ state.x98;
        state.x98 = state.x12 & state.x98;
        state.x98 = state.x158 ^ state.x98;
        state.x158 = state.x58 & ~state.x98;
        state.x158 = state.x149 ^ state.x158;
        state.x63 = state.x158 ^ state.x63;
        state.x98 = state.x98 & ~state.x58;
        state.x98 = state.x149 ^ state.x98;
        state.x53 = state.x98 ^ state.x53;
        // x53 is final, and x98, x149 and x158 all receive x53 | x29. XORing x29 into x158 then
        // leaves x53 & ~x29; for example, x53 = 1100 and x29 = 1010 give 1110 ^ 1010 = 0100.
        state.x98 = state.x53 | state.x29;
        state.x149 = state.x53 | state.x29;
        state.x158 = state.x53 | state.x29;
        state.x158 = state.x29 ^ state.x158;
        state.x146 = state.x29 ^ state.x53;
        state.x100 = state.x100 & ~state.x4;
        state.x100 = state.x162 ^ state.x100;
        state.x100 = state.x12 & state.x100;
        state.x100 = state.x134 ^ state.x100;
        state.x134 = state.x58 | state.x100;
        state.x134 = state.x96 ^ state.x134;
        state.x35 = state.x134 ^ state.x35;
        // These are products of x35 and x3, some gated by x11. x162 = x3 & ~(x3 & ~x35) equals x3
        // & x35, and x92 = x3 | (x35 & ~x3) equals x3 | x35. With x3 = 1100 and x35 = 1010, these
        // give 1000 and 1110.
        state.x134 = state.x3 & ~state.x35;
        state.x162 = state.x3 & ~state.x134;
        state.x116 = state.x35 & state.x3;
        state.x125 = state.x35 & ~state.x3;
        state.x92 = state.x3 | state.x125;
        state.x75 = state.x125 & state.x11;
        state.x108 = state.x125 & state.x11;
        state.x91 = state.x35 ^ state.x3;
        state.x163 = state.x35 | state.x3;
        state.x87 = state.x11 & ~state.x163;
        state.x126 = state.x11 & ~state.x163;
        state.x161 = state.x163 & state.x11;
        // x100 still holds its value from before the x134 fold. x100 & x58 mixed with x96 is
        // therefore a second output of the same term, accumulated into x49.
        state.x100 = state.x100 & state.x58;
        state.x100 = state.x96 ^ state.x100;
        state.x49 = state.x100 ^ state.x49;
        // x100 is reused repeatedly with x4, x26 and x42. x155 = x100 ^ (x100 & ~x42) equals x100
        // & x42, that is x4 & ~x26 & x42, and x82 gains x137 ^ (x4 & ~x26 & ~x42).
        state.x100 = state.x4 & ~state.x42;
        state.x100 = state.x137 ^ state.x100;
        state.x120 = state.x100 ^ state.x120;
        state.x100 = state.x4 & ~state.x26;
        state.x96 = state.x100 & ~state.x42;
        state.x96 = state.x153 ^ state.x96;
        state.x155 = state.x100 & ~state.x42;
        state.x155 = state.x100 ^ state.x155;
        state.x117 = state.x155 ^ state.x117;
        state.x100 = state.x100 & ~state.x42;
        state.x100 = state.x137 ^ state.x100;
        state.x82 = state.x100 ^ state.x82;
        // x153 is still x26 & x4 when this term is formed and becomes x4 | x26 only afterwards, so
        // x100 combines both versions. Swapping the order would change the result.
        state.x100 = state.x4 & ~state.x42;
        state.x100 = state.x153 ^ state.x100;
        state.x100 = state.x100 & ~state.x58;
        state.x153 = state.x4 | state.x26;
        state.x100 = state.x153 ^ state.x100;
        // With x153 = x4 | x26, x137 = x153 ^ (x153 & ~x42) equals x153 & x42. x123 = (x42 | x153)
        // ^ x153 equals x42 & ~x153, that is x42 & ~x4 & ~x26.
        state.x137 = state.x153 & ~state.x42;
        state.x137 = state.x153 ^ state.x137;
        state.x137 = state.x58 & state.x137;
        state.x137 = state.x123 ^ state.x137;
        state.x123 = state.x42 | state.x153;
        state.x123 = state.x153 ^ state.x123;
        state.x155 = state.x58 | state.x123;
        state.x155 = state.x127 ^ state.x155;
        state.x152 = state.x123 ^ state.x152;
        state.x127 = state.x123 & state.x58;
        // x132 = x153 & ~x4 reduces to x26 & ~x4; x4 = 1100 and x26 = 1010 give x153 = 1110 and
        // x132 = 0010. It is folded into x85 before it is reworked.
        state.x132 = state.x153 & ~state.x4;
        state.x85 = state.x132 ^ state.x85;
        state.x127 = state.x132 ^ state.x127;
        state.x132 = state.x58 | state.x132;
        state.x132 = state.x123 ^ state.x132;
        state.x103 = state.x153 ^ state.x103;
        state.x103 = state.x58 | state.x103;
        state.x103 = state.x73 ^ state.x103;
        // x2 is accumulated here and not written again. x74 = x2 ^ (x26 & ~x2) then equals x2 |
        // x26, and the words that follow take products of x2, x24, x40 and x32.
        state.x93 = state.x37 & ~state.x93;
        state.x93 = state.x88 ^ state.x93;
        state.x74 = state.x93 ^ state.x74;
        state.x2 = state.x74 ^ state.x2;
        state.x74 = state.x26 & ~state.x2;
        state.x74 = state.x2 ^ state.x74;
        state.x93 = state.x2 & ~state.x40;
        state.x88 = state.x2 ^ state.x40;
        state.x73 = state.x2 & ~state.x24;
        state.x153 = state.x73 & ~state.x40;
        state.x122 = state.x73 ^ state.x122;
        state.x122 = state.x32 & ~state.x122;
        state.x73 = state.x2 & ~state.x10;
        state.x123 = state.x40 | state.x2;
        state.x138 = state.x24 & state.x2;
        state.x89 = state.x138 & ~state.x40;
        state.x153 = state.x138 ^ state.x153;
        state.x153 = state.x32 | state.x153;
        state.x123 = state.x138 ^ state.x123;
        state.x123 = state.x123 ^ state.x32;
        // x150 = x2 & ~x138, with x138 = x24 & x2, reduces to x2 & ~x24. x111 and x110 extend it
        // with x40 and split it on x32.
        state.x150 = state.x2 & ~state.x138;
        state.x111 = state.x40 | state.x150;
        state.x110 = state.x111 & ~state.x32;
        state.x111 = state.x111 | state.x32;
        state.x93 = state.x150 ^ state.x93;
        state.x107 = state.x138 & ~state.x32;
        state.x78 = state.x2 & ~state.x32;
        state.x114 = state.x24 & ~state.x2;
        state.x115 = state.x114 & ~state.x40;
        state.x131 = state.x114 & ~state.x40;
        state.x131 = state.x2 ^ state.x131;
        state.x131 = state.x32 & state.x131;
        state.x131 = state.x150 ^ state.x131;
        state.x95 = state.x114 ^ state.x95;
        state.x95 = state.x95 & ~state.x32;
        // x114 = x24 | x2 underlies x115 and later terms, and x114 itself is widened by x40 and
        // then by x32. Each reader must come before any widening it is not meant to see.
        state.x114 = state.x24 | state.x2;
        state.x115 = state.x114 ^ state.x115;
        state.x78 = state.x115 ^ state.x78;
        state.x115 = state.x40 | state.x114;
        state.x115 = state.x138 ^ state.x115;
        state.x115 = state.x115 | state.x32;
        state.x115 = state.x114 ^ state.x115;
        state.x114 = state.x40 | state.x114;
        state.x122 = state.x114 ^ state.x122;
        state.x107 = state.x114 ^ state.x107;
        state.x114 = state.x114 | state.x32;
        state.x138 = state.x2 & ~state.x40;
        state.x69 = state.x138 & ~state.x32;
        state.x69 = state.x88 ^ state.x69;
        // x88 = x24 ^ x2. x145 = x2 ^ (x40 | x88), x70 shares the x40 | x88 part, and at the end
        // x88 also absorbs x40.
        state.x88 = state.x24 ^ state.x2;
        state.x70 = state.x40 | state.x88;
        state.x70 = state.x70 | state.x32;
        state.x145 = state.x40 | state.x88;
        state.x145 = state.x2 ^ state.x145;
        state.x70 = state.x145 ^ state.x70;
        state.x13 = state.x88 ^ state.x13;
        state.x114 = state.x13 ^ state.x114;
        state.x13 = state.x88 & ~state.x40;
        state.x13 = state.x32 & state.x13;
        state.x13 = state.x138 ^ state.x13;
        state.x67 = state.x88 ^ state.x67;
        state.x95 = state.x67 ^ state.x95;
        state.x89 = state.x88 ^ state.x89;
        state.x153 = state.x89 ^ state.x153;
        state.x88 = state.x88 ^ state.x40;
        state.x110 = state.x88 ^ state.x110;
        // The x18, x75, x118 and x84 steps above read x130 with its incoming value, and it is
        // redefined only here. x140 then combines it with x59 and x18, and the sum goes into x34.
        state.x113 = state.x113 & ~state.x37;
        state.x113 = state.x133 ^ state.x113;
        state.x130 = state.x113 & ~state.x130;
        state.x130 = state.x140 ^ state.x130;
        state.x140 = state.x59 & state.x130;
        state.x140 = state.x18 ^ state.x140;
        state.x34 = state.x140 ^ state.x34;
        state.x103 = state.x34 | state.x103;
        state.x103 = state.x85 ^ state.x103;
        state.x132 = state.x132 & ~state.x34;
        state.x132 = state.x127 ^ state.x132;
        state.x132 = state.x50 & ~state.x132;
        state.x127 = state.x26 & state.x34;
        state.x85 = state.x127 & ~state.x10;
        // x140 = x34 | x2, so x133 = x140 & ~x2 equals x34 & ~x2. x88, x89 and x133 all receive
        // x26 & ~x133, so each can be edited separately.
        state.x140 = state.x34 | state.x2;
        state.x113 = state.x140 | state.x10;
        state.x133 = state.x140 & ~state.x2;
        state.x88 = state.x26 & ~state.x133;
        state.x89 = state.x26 & ~state.x133;
        state.x133 = state.x26 & ~state.x133;
        state.x133 = state.x2 ^ state.x133;
        state.x133 = state.x133 & ~state.x10;
        state.x67 = state.x26 & ~state.x140;
        state.x67 = state.x10 | state.x67;
        state.x138 = state.x2 & state.x34;
        state.x89 = state.x138 ^ state.x89;
        state.x145 = state.x89 & ~state.x10;
        state.x157 = state.x2 & ~state.x138;
        state.x71 = state.x26 & state.x138;
        state.x71 = state.x138 ^ state.x71;
        state.x113 = state.x71 ^ state.x113;
        state.x152 = state.x152 & ~state.x34;
        state.x152 = state.x81 ^ state.x152;
        state.x152 = state.x50 & ~state.x152;
        state.x152 = state.x103 ^ state.x152;
        // x47 is final after this step, and x152 takes x47 & x65, with x65 = x31 | x55.
        state.x47 = state.x152 ^ state.x47;
        state.x152 = state.x47 & state.x65;
        state.x101 = state.x101 & ~state.x34;
        state.x101 = state.x137 ^ state.x101;
        state.x101 = state.x50 & ~state.x101;
        state.x137 = state.x34 & ~state.x2;
        state.x103 = state.x26 & state.x137;
        state.x103 = state.x138 ^ state.x103;
        state.x85 = state.x103 ^ state.x85;
        state.x85 = state.x86 & state.x85;
        state.x85 = state.x113 ^ state.x85;
        state.x85 = state.x85 & ~state.x105;
        state.x103 = state.x86 & state.x103;
        state.x113 = state.x26 & state.x137;
        state.x113 = state.x140 ^ state.x113;
        state.x113 = state.x113 | state.x10;
        state.x113 = state.x74 ^ state.x113;
        state.x113 = state.x86 & ~state.x113;
        state.x96 = state.x34 | state.x96;
        state.x96 = state.x120 ^ state.x96;
        state.x101 = state.x96 ^ state.x101;
        state.x21 = state.x101 ^ state.x21;
        // x101 and x96 both receive x29 & ~(x5 ^ x21). x120 = x5 ^ (x21 & ~x5) equals x5 | x21,
        // since the added part never overlaps x5.
        state.x101 = state.x5 ^ state.x21;
        state.x96 = state.x29 & ~state.x101;
        state.x101 = state.x29 & ~state.x101;
        state.x120 = state.x21 & ~state.x5;
        state.x120 = state.x5 ^ state.x120;
        state.x74 = state.x26 & ~state.x34;
        state.x74 = state.x138 ^ state.x74;
        state.x145 = state.x74 ^ state.x145;
        state.x145 = state.x86 & ~state.x145;
        state.x74 = state.x26 & ~state.x34;
        state.x74 = state.x2 ^ state.x74;
        state.x74 = state.x74 & ~state.x10;
        state.x74 = state.x89 ^ state.x74;
        state.x74 = state.x86 & state.x74;
        state.x89 = state.x2 & ~state.x34;
        state.x138 = state.x26 & state.x89;
        state.x138 = state.x34 ^ state.x138;
        state.x138 = state.x138 | state.x10;
        state.x140 = state.x89 ^ state.x26;
        state.x81 = state.x10 & state.x140;
        state.x81 = state.x127 ^ state.x81;
        state.x81 = state.x86 & state.x81;
        state.x127 = state.x140 & ~state.x10;
        state.x73 = state.x140 ^ state.x73;
        state.x74 = state.x73 ^ state.x74;
        state.x74 = state.x74 & ~state.x105;
        state.x89 = state.x26 & state.x89;
        state.x138 = state.x89 ^ state.x138;
        state.x138 = state.x86 & state.x138;
        // x89 = x34 ^ x2 is read by several steps below and, near the end, ANDed with x26.
        state.x89 = state.x34 ^ state.x2;
        state.x73 = state.x26 & ~state.x89;
        state.x73 = state.x137 ^ state.x73;
        state.x73 = state.x10 & state.x73;
        state.x73 = state.x71 ^ state.x73;
        state.x73 = state.x86 & ~state.x73;
        state.x127 = state.x89 ^ state.x127;
        state.x81 = state.x127 ^ state.x81;
        state.x81 = state.x81 | state.x105;
        state.x127 = state.x89 ^ state.x10;
        state.x145 = state.x127 ^ state.x145;
        state.x74 = state.x145 ^ state.x74;
        // x39 is final here, and the x31, x47, x61, x63 and x23 terms built from it follow. Every
        // earlier stage read x39 with its incoming value.
        state.x39 = state.x74 ^ state.x39;
        state.x74 = state.x39 | state.x31;
        state.x74 = state.x74 & ~state.x47;
        state.x145 = state.x31 & ~state.x39;
        state.x152 = state.x145 ^ state.x152;
        state.x152 = state.x63 & ~state.x152;
        state.x145 = state.x39 | state.x31;
        state.x145 = state.x65 ^ state.x145;
        state.x127 = state.x145 & state.x47;
        state.x145 = state.x145 & state.x47;
        state.x71 = state.x39 | state.x31;
        state.x71 = state.x151 ^ state.x71;
        state.x137 = state.x47 & ~state.x71;
        state.x136 = state.x39 | state.x136;
        state.x136 = state.x31 ^ state.x136;
        // x128 = x61 ^ (x61 & ~x39) equals x61 & x39, and later x68 = (x39 | x61) ^ x61 equals x39
        // & ~x61. With x61 = 1100 and x39 = 1010, these give 1000 and 0010.
        state.x128 = state.x61 & ~state.x39;
        state.x128 = state.x61 ^ state.x128;
        state.x160 = state.x128 & ~state.x31;
        state.x94 = state.x128 & ~state.x23;
        state.x68 = state.x65 & ~state.x39;
        state.x68 = state.x97 ^ state.x68;
        state.x145 = state.x68 ^ state.x145;
        state.x145 = state.x63 & ~state.x145;
        state.x68 = state.x39 | state.x61;
        state.x68 = state.x61 ^ state.x68;
        state.x76 = state.x68 & state.x31;
        state.x68 = state.x68 & state.x31;
        state.x64 = state.x39 | state.x141;
        state.x80 = state.x47 | state.x64;
        state.x80 = state.x71 ^ state.x80;
        state.x152 = state.x80 ^ state.x152;
        state.x127 = state.x64 ^ state.x127;
        state.x127 = state.x63 & ~state.x127;
        state.x141 = state.x39 | state.x141;
        state.x141 = state.x65 ^ state.x141;
        state.x137 = state.x141 ^ state.x137;
        state.x64 = state.x31 & ~state.x39;
        state.x64 = state.x142 ^ state.x64;
        state.x64 = state.x64 & ~state.x47;
        state.x64 = state.x141 ^ state.x64;
        state.x64 = state.x63 & state.x64;
        state.x80 = state.x77 & ~state.x39;
        state.x80 = state.x55 ^ state.x80;
        state.x74 = state.x80 ^ state.x74;
        state.x145 = state.x74 ^ state.x145;
        state.x74 = state.x77 & ~state.x39;
        state.x71 = state.x39 | state.x61;
        state.x71 = state.x31 & ~state.x71;
        state.x71 = state.x23 | state.x71;
        state.x124 = state.x39 | state.x65;
        state.x56 = state.x39 | state.x97;
        state.x56 = state.x151 ^ state.x56;
        state.x56 = state.x47 & ~state.x56;
        state.x56 = state.x124 ^ state.x56;
        state.x64 = state.x56 ^ state.x64;
        // x65 still holds x31 | x55 here. XORing in x39 and gating by x47 and x63 gives a term
        // that ends up in x65 itself after the x136 contribution.
        state.x65 = state.x65 ^ state.x39;
        state.x65 = state.x65 & state.x47;
        state.x56 = state.x39 | state.x97;
        state.x56 = state.x97 ^ state.x56;
        state.x65 = state.x56 ^ state.x65;
        state.x65 = state.x63 & state.x65;
        state.x124 = state.x56 & ~state.x47;
        state.x124 = state.x141 ^ state.x124;
        state.x127 = state.x124 ^ state.x127;
        state.x77 = state.x77 & ~state.x39;
        state.x77 = state.x151 ^ state.x77;
        state.x151 = state.x47 & ~state.x77;
        state.x151 = state.x136 ^ state.x151;
        state.x136 = state.x39 | state.x55;
        state.x136 = state.x47 & ~state.x136;
        state.x136 = state.x80 ^ state.x136;
        state.x65 = state.x136 ^ state.x65;
        state.x136 = state.x39 | state.x61;
        state.x80 = state.x47 & ~state.x39;
        state.x80 = state.x74 ^ state.x80;
        state.x80 = state.x63 & ~state.x80;
        state.x80 = state.x151 ^ state.x80;
        state.x151 = state.x61 ^ state.x39;
        state.x160 = state.x151 ^ state.x160;
        state.x160 = state.x23 | state.x160;
        state.x97 = state.x97 ^ state.x39;
        state.x97 = state.x97 & state.x47;
        state.x97 = state.x56 ^ state.x97;
        state.x97 = state.x63 & ~state.x97;
        state.x97 = state.x137 ^ state.x97;
        state.x137 = state.x142 ^ state.x39;
        state.x137 = state.x47 & ~state.x137;
        state.x137 = state.x77 ^ state.x137;
        state.x137 = state.x63 & state.x137;
        state.x142 = state.x142 & ~state.x39;
        state.x142 = state.x31 ^ state.x142;
        state.x142 = state.x47 & ~state.x142;
        state.x137 = state.x142 ^ state.x137;
        state.x142 = state.x61 & ~state.x39;
        state.x142 = state.x31 | state.x142;
        state.x142 = state.x151 ^ state.x142;
        state.x142 = state.x23 | state.x142;
        // The x34 stage resumes: x88 (x26 & ~(x34 & ~x2)) gains x89 = x34 ^ x2, and the chain
        // through x67, x138 and x81 is folded into x43.
        state.x88 = state.x89 ^ state.x88;
        state.x67 = state.x88 ^ state.x67;
        state.x113 = state.x67 ^ state.x113;
        state.x67 = state.x10 & state.x89;
        state.x67 = state.x140 ^ state.x67;
        state.x138 = state.x67 ^ state.x138;
        state.x81 = state.x138 ^ state.x81;
        state.x43 = state.x81 ^ state.x43;
        // x43 is final. This stage reads the x5 and x51 products from above (x135, x159, x112,
        // x129, x164, x118) together with x121, x35 and x27. Those words are reassigned inside the
        // stage only after their last read.
        state.x81 = state.x135 & ~state.x43;
        state.x138 = state.x135 & ~state.x43;
        state.x138 = state.x159 ^ state.x138;
        state.x67 = state.x121 & state.x138;
        state.x140 = state.x112 & ~state.x43;
        state.x140 = state.x121 & state.x140;
        state.x88 = state.x129 & ~state.x43;
        state.x88 = state.x164 ^ state.x88;
        state.x88 = state.x35 & ~state.x88;
        state.x77 = state.x43 | state.x5;
        state.x77 = state.x51 ^ state.x77;
        state.x77 = state.x121 & state.x77;
        state.x56 = state.x5 & ~state.x43;
        state.x56 = state.x51 ^ state.x56;
        state.x74 = state.x5 & ~state.x43;
        state.x74 = state.x135 ^ state.x74;
        state.x74 = state.x121 & state.x74;
        state.x124 = state.x5 & ~state.x43;
        state.x124 = state.x159 ^ state.x124;
        state.x74 = state.x124 ^ state.x74;
        state.x74 = state.x35 & ~state.x74;
        // x124 = x43 | x112 feeds x141 as x121 & ~x124 and is held until it is XORed into x135
        // further down.
        state.x124 = state.x43 | state.x112;
        state.x141 = state.x121 & ~state.x124;
        state.x104 = state.x129 ^ state.x43;
        state.x140 = state.x104 ^ state.x140;
        state.x104 = state.x135 & ~state.x43;
        state.x104 = state.x5 ^ state.x104;
        state.x104 = state.x104 | state.x121;
        state.x104 = state.x56 ^ state.x104;
        state.x139 = state.x118 ^ state.x43;
        state.x139 = state.x121 & state.x139;
        state.x139 = state.x81 ^ state.x139;
        state.x139 = state.x35 & ~state.x139;
        state.x139 = state.x104 ^ state.x139;
        state.x104 = state.x43 | state.x118;
        state.x104 = state.x121 & state.x104;
        state.x104 = state.x138 ^ state.x104;
        state.x88 = state.x104 ^ state.x88;
        state.x104 = state.x5 & ~state.x43;
        state.x104 = state.x118 ^ state.x104;
        state.x104 = state.x121 & ~state.x104;
        state.x129 = state.x129 & ~state.x43;
        state.x129 = state.x135 ^ state.x129;
        state.x135 = state.x43 | state.x5;
        state.x135 = state.x112 ^ state.x135;
        state.x135 = state.x135 | state.x121;
        state.x135 = state.x124 ^ state.x135;
        state.x135 = state.x35 & state.x135;
        state.x135 = state.x140 ^ state.x135;
        state.x135 = state.x27 & ~state.x135;
        state.x159 = state.x43 | state.x159;
        state.x159 = state.x112 ^ state.x159;
        state.x67 = state.x159 ^ state.x67;
        state.x159 = state.x164 ^ state.x43;
        state.x140 = state.x121 & state.x159;
        state.x140 = state.x56 ^ state.x140;
        state.x56 = state.x159 ^ state.x121;
        state.x74 = state.x56 ^ state.x74;
        state.x135 = state.x74 ^ state.x135;
        state.x135 = state.x135 ^ state.x86;
        state.x159 = state.x121 & ~state.x159;
        state.x159 = state.x129 ^ state.x159;
        state.x159 = state.x35 & state.x159;
        state.x159 = state.x164 ^ state.x159;
        state.x159 = state.x27 & ~state.x159;
        // x164 = x5 ^ (x5 & ~x43) equals x5 & x43; x5 = 1100 and x43 = 1010 give 0100 for the
        // masked part and 1000 in the end.
        state.x164 = state.x5 & ~state.x43;
        state.x164 = state.x5 ^ state.x164;
        state.x104 = state.x164 ^ state.x104;
        state.x104 = state.x35 & ~state.x104;
        state.x104 = state.x67 ^ state.x104;
        state.x159 = state.x104 ^ state.x159;
        // x46 is accumulated here, and earlier steps read x46 only in its incoming form.
        state.x46 = state.x159 ^ state.x46;
        state.x159 = state.x43 | state.x51;
        state.x159 = state.x112 ^ state.x159;
        state.x77 = state.x159 ^ state.x77;
        state.x77 = state.x35 & ~state.x77;
        state.x77 = state.x140 ^ state.x77;
        state.x77 = state.x77 & state.x27;
        state.x77 = state.x139 ^ state.x77;
        // x6 is accumulated only after its last read in the x60 and x52 stages, so those stages
        // used the value from before this call.
        state.x6 = state.x77 ^ state.x6;
        state.x77 = state.x43 | state.x5;
        state.x141 = state.x77 ^ state.x141;
        // x118 (x5 ^ x51) is cleared where x43 is set, gated by x35 and added to x141. It is then
        // gated by x27 and added to x88 before landing in x20.
        state.x118 = state.x118 & ~state.x43;
        state.x118 = state.x35 & state.x118;
        state.x118 = state.x141 ^ state.x118;
        state.x118 = state.x27 & state.x118;
        state.x118 = state.x88 ^ state.x118;
        state.x20 = state.x118 ^ state.x20;
        // x157 is x2 & ~x34 at this point, so x89 becomes (x26 & (x34 ^ x2)) ^ (x2 & ~x34). x103
        // gathers it and passes the result through x105 and x113 into x45.
        state.x89 = state.x26 & state.x89;
        state.x89 = state.x157 ^ state.x89;
        state.x103 = state.x89 ^ state.x103;
        state.x103 = state.x105 | state.x103;
        state.x103 = state.x113 ^ state.x103;
        state.x45 = state.x103 ^ state.x45;
        // These are the last products of x45, x29 and x53. x113 = (x53 | x45 | x29) ^ x29 equals
        // (x53 | x45) & ~x29, x89 = (x53 | x45) ^ x45 equals x53 & ~x45, and x157 = x45 & ~x53.
        // With x45 = 1100, x53 = 1010 and x29 = 0110, they give 1000, 0010 and 0100, and they stay
        // in the state when the method returns.
        state.x103 = state.x45 | state.x29;
        state.x113 = state.x53 | state.x103;
        state.x113 = state.x29 ^ state.x113;
        state.x89 = state.x53 | state.x45;
        state.x89 = state.x45 ^ state.x89;
        state.x157 = state.x45 & ~state.x53;

    }
}
