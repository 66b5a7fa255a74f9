/*
 * Supplies two kinds of fixed lookup data: int positions and int arrays of ids, which other code
 * reads as array[position]. Nothing here ties a position to an array, so each caller picks the
 * pair, and the same number picks a different id in each array. The position constants form
 * numbered runs that often carry on from a lowercase name ending in z to a capital A name, and
 * several runs skip a number. Many ids recur across arrays at different positions, and two arrays
 * are empty.
 */
package app.resources;

/**
 * Declared abstract but with no abstract members, so it cannot be created with new but may be
 * subclassed; every field is read through the class name and needs no instance or setup.
 */
public abstract class ResourceIds {


    /**
     * 以下为属性数组中的下标
     */
    public static final int RES_A0 = 12;
    /**
     * RES_A1 = 35 carries on the lowercase run a1 = 9 through z1 = 34, then B1 = 36 and C1 = 37,
     * after which D1 jumps to 39, so position 38 has no name in that run and reading it needs a
     * literal.
     */
    public static final int RES_A1 = 35;
    /**
     * Every int constant here has a constant initializer, so javac copies its value into each
     * class that reads it; after changing a number, recompile those classes or they keep the old
     * value.
     */
    public static final int RES_A4 = 0;
    /**
     * Equal values, such as RES_A5 and RES_A6 both being 9, do not make names interchangeable:
     * they belong to different numbered runs, and each is only meaningful against the array it was
     * laid out for.
     */
    public static final int RES_A5 = 9;
    /**
     * RES_A6 = 9 follows the run r6 = 0 through z6 = 8, while RES_D6 to RES_H6 (2 to 6) form a
     * separate run that repeats numbers already used by r6 to w6.
     */
    public static final int RES_A6 = 9;
    /**
     * RES_A7 = 19 through RES_H7 = 26 carry on h7 = 0 … z7 = 18; the capital names ending in 7
     * restart at RES_J7 = 0, so RES_A7 and RES_J7 sit in different runs.
     */
    public static final int RES_A7 = 19;
    /**
     * Names ending in 8 form one unbroken run: a8 = 1 through z8 = 26, then A8 = 27 through Z8 =
     * 52. The run starts at 1, not 0, so no name in it reads the first entry of an array.
     */
    public static final int RES_A8 = 27;
    public static final int RES_B0 = 13;
    public static final int RES_B1 = 36;
    /**
     * RES_B3 to RES_E3 count 0 to 3, and RES_G3 starts a second run at 1; within that run RES_L3 =
     * 7 follows RES_K3 = 5, so 6 has no name.
     */
    public static final int RES_B3 = 0;
    public static final int RES_B4 = 1;
    public static final int RES_B5 = 10;
    public static final int RES_B7 = 20;
    public static final int RES_B8 = 28;
    public static final int RES_C0 = 14;
    public static final int RES_C1 = 37;
    public static final int RES_C2 = 0;
    public static final int RES_C3 = 1;
    public static final int RES_C4 = 2;
    public static final int RES_C5 = 11;
    public static final int RES_C7 = 21;
    public static final int RES_C8 = 29;
    public static final int RES_D0 = 15;
    public static final int RES_D1 = 39;
    public static final int RES_D2 = 1;
    public static final int RES_D3 = 2;
    public static final int RES_D5 = 12;
    public static final int RES_D6 = 2;
    public static final int RES_D7 = 22;
    public static final int RES_D8 = 30;
    public static final int RES_E0 = 16;
    public static final int RES_E1 = 40;
    public static final int RES_E2 = 2;
    public static final int RES_E3 = 3;
    public static final int RES_E5 = 13;
    public static final int RES_E6 = 3;
    public static final int RES_E7 = 23;
    public static final int RES_E8 = 31;
    public static final int RES_F0 = 17;
    public static final int RES_F1 = 41;
    /**
     * RES_A4 and RES_F4 are both 0, and RES_G4 to RES_J4 carry on from F4 with 1 to 4; RES_U4 to
     * RES_Y4 restart with the same 0 to 4, so equal numbers recur across these runs.
     */
    public static final int RES_F4 = 0;
    public static final int RES_F5 = 14;
    public static final int RES_F6 = 4;
    public static final int RES_F7 = 24;
    public static final int RES_F8 = 32;
    /**
     * The single capital letters count from RES_G = 0 up to RES_Z = 19 with no gaps; the single
     * lowercase names restart twice, l = 0 to t = 8 and w = 0 to y = 2.
     */
    public static final int RES_G = 0;
    public static final int RES_G0 = 18;
    public static final int RES_G3 = 1;
    public static final int RES_G4 = 1;
    public static final int RES_G5 = 15;
    public static final int RES_G6 = 5;
    public static final int RES_G7 = 25;
    public static final int RES_G8 = 33;
    public static final int RES_H = 1;
    public static final int RES_H0 = 19;
    public static final int RES_H3 = 2;
    public static final int RES_H4 = 2;
    public static final int RES_H5 = 16;
    public static final int RES_H6 = 6;
    public static final int RES_H7 = 26;
    public static final int RES_H8 = 34;
    public static final int RES_I = 2;
    public static final int RES_I0 = 20;
    public static final int RES_I3 = 3;
    public static final int RES_I4 = 3;
    public static final int RES_I5 = 17;
    public static final int RES_I8 = 35;
    public static final int RES_J = 3;
    public static final int RES_J0 = 21;
    /**
     * RES_J1 and RES_K1 (0, 1) and RES_M1 to RES_O1 (0 to 2) are short runs that share values with
     * each other and with the single-letter names, so a value alone never shows which array a name
     * was meant for.
     */
    public static final int RES_J1 = 0;
    public static final int RES_J3 = 4;
    public static final int RES_J4 = 4;
    public static final int RES_J5 = 18;
    /**
     * RES_J7 = 0 through RES_T7 = 10 rise by one; RES_U7 = 12 and RES_V7 = 14 then skip 11 and 13.
     */
    public static final int RES_J7 = 0;
    public static final int RES_J8 = 36;
    public static final int RES_K = 4;
    /**
     * RES_K0 is 23 and not 22, so in the run from o0 = 0 through J0 = 21 position 22 has no name.
     */
    public static final int RES_K0 = 23;
    public static final int RES_K1 = 1;
    public static final int RES_K3 = 5;
    public static final int RES_K5 = 19;
    public static final int RES_K7 = 1;
    public static final int RES_K8 = 37;
    public static final int RES_L = 5;
    public static final int RES_L3 = 7;
    public static final int RES_L5 = 20;
    public static final int RES_L6 = 0;
    public static final int RES_L7 = 2;
    public static final int RES_L8 = 38;
    public static final int RES_M = 6;
    public static final int RES_M1 = 0;
    public static final int RES_M3 = 8;
    public static final int RES_M5 = 21;
    public static final int RES_M6 = 1;
    public static final int RES_M7 = 3;
    public static final int RES_M8 = 39;
    public static final int RES_N = 7;
    public static final int RES_N1 = 1;
    public static final int RES_N3 = 9;
    public static final int RES_N5 = 22;
    public static final int RES_N6 = 2;
    public static final int RES_N7 = 4;
    public static final int RES_N8 = 40;
    public static final int RES_O = 8;
    public static final int RES_O1 = 2;
    public static final int RES_O3 = 10;
    public static final int RES_O5 = 23;
    public static final int RES_O6 = 3;
    public static final int RES_O7 = 5;
    public static final int RES_O8 = 41;
    public static final int RES_P = 9;
    /**
     * RES_P0 and RES_S0 are both 0; RES_S0 starts a run up to RES_Z0 = 8 that skips 2, since
     * RES_T0 = 1 is followed by RES_U0 = 3.
     */
    public static final int RES_P0 = 0;
    public static final int RES_P5 = 24;
    public static final int RES_P6 = 4;
    public static final int RES_P7 = 6;
    public static final int RES_P8 = 42;
    public static final int RES_Q = 10;
    /**
     * RES_Q3 = 0 to RES_Z3 = 9 form a gap-free run of ten positions, which needs an array of at
     * least ten entries; with RES_ARRAY_v, which has three, RES_T3 = 3 and every higher name throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int RES_Q3 = 0;
    public static final int RES_Q5 = 25;
    public static final int RES_Q6 = 5;
    public static final int RES_Q7 = 7;
    public static final int RES_Q8 = 43;
    public static final int RES_R = 11;
    public static final int RES_R3 = 1;
    public static final int RES_R5 = 26;
    public static final int RES_R6 = 6;
    public static final int RES_R7 = 8;
    public static final int RES_R8 = 44;
    public static final int RES_S = 12;
    public static final int RES_S0 = 0;
    public static final int RES_S3 = 2;
    public static final int RES_S5 = 27;
    public static final int RES_S6 = 7;
    public static final int RES_S7 = 9;
    public static final int RES_S8 = 45;
    public static final int RES_T = 13;
    public static final int RES_T0 = 1;
    public static final int RES_T3 = 3;
    public static final int RES_T5 = 28;
    public static final int RES_T6 = 8;
    public static final int RES_T7 = 10;
    public static final int RES_T8 = 46;
    public static final int RES_U = 14;
    public static final int RES_U0 = 3;
    public static final int RES_U3 = 4;
    public static final int RES_U4 = 0;
    /**
     * RES_U5 jumps to 31 after RES_T5 = 28 in the run that starts at RES_A5 = 9, so positions 29
     * and 30 of that run have no names.
     */
    public static final int RES_U5 = 31;
    public static final int RES_U6 = 9;
    public static final int RES_U7 = 12;
    public static final int RES_U8 = 47;
    public static final int RES_V = 15;
    public static final int RES_V0 = 4;
    public static final int RES_V3 = 5;
    public static final int RES_V4 = 1;
    public static final int RES_V5 = 32;
    public static final int RES_V7 = 14;
    public static final int RES_V8 = 48;
    public static final int RES_W = 16;
    public static final int RES_W0 = 5;
    public static final int RES_W3 = 6;
    public static final int RES_W4 = 2;
    public static final int RES_W5 = 33;
    public static final int RES_W8 = 49;
    public static final int RES_X = 17;
    public static final int RES_X0 = 6;
    public static final int RES_X3 = 7;
    public static final int RES_X4 = 3;
    public static final int RES_X5 = 34;
    /**
     * RES_X7 and RES_Z7 are both 0, like many names here; position 0 reads the first entry of
     * whichever array it is used with, and throws only on the empty RES_ARRAY_d or RES_ARRAY_z.
     */
    public static final int RES_X7 = 0;
    public static final int RES_X8 = 50;
    public static final int RES_Y = 18;
    public static final int RES_Y0 = 7;
    /**
     * RES_Y2 and RES_Z2 (0, 1), like RES_e2 and RES_f2, are two-name runs that fit any array of
     * two or more entries, such as RES_ARRAY_f or RES_ARRAY_M0.
     */
    public static final int RES_Y2 = 0;
    public static final int RES_Y3 = 8;
    public static final int RES_Y4 = 4;
    public static final int RES_Y5 = 35;
    public static final int RES_Y8 = 51;
    public static final int RES_Z = 19;
    public static final int RES_Z0 = 8;
    public static final int RES_Z2 = 1;
    public static final int RES_Z3 = 9;
    public static final int RES_Z7 = 0;
    public static final int RES_Z8 = 52;
    /**
     * RES_a0 = 20 through RES_g0 = 26 overlap RES_I0 = 20 and RES_J0 = 21, so the lowercase and
     * capital names ending in 0 are separate runs despite sharing numbers.
     */
    public static final int RES_a0 = 20;
    /**
     * Lowercase names ending in 1 run without gaps from a1 = 9 to z1 = 34; no lowercase name
     * ending in 1 is below 9.
     */
    public static final int RES_a1 = 9;
    public static final int RES_a3 = 2;
    /**
     * RES_a5 = 0 through RES_p5 = 15 run unbroken, and RES_s5 = 1 through RES_z5 = 8 restart, so
     * RES_b5 and RES_s5 are both 1 yet belong to different runs.
     */
    public static final int RES_a5 = 0;
    public static final int RES_a8 = 1;
    /**
     * RES_a9 to RES_i9 take 53 to 61, and RES_j9 resumes at 64, leaving 62 and 63 unnamed. The run
     * ends at RES_s9 = 73, so reading it needs an array of at least 74 entries, such as
     * RES_ARRAY_Y7 with exactly 74 or RES_ARRAY_E with 127.
     */
    public static final int RES_a9 = 53;
    public static final int RES_b0 = 21;
    public static final int RES_b1 = 10;
    public static final int RES_b3 = 3;
    public static final int RES_b5 = 1;
    public static final int RES_b8 = 2;
    public static final int RES_b9 = 54;
    public static final int RES_c0 = 22;
    public static final int RES_c1 = 11;
    public static final int RES_c3 = 4;
    /**
     * RES_c4 = 0 to RES_g4 = 4 rise by one, then RES_h4 = 6 skips 5 and the run goes on up to
     * RES_l4 = 10.
     */
    public static final int RES_c4 = 0;
    public static final int RES_c5 = 2;
    public static final int RES_c8 = 3;
    public static final int RES_c9 = 55;
    public static final int RES_d0 = 23;
    public static final int RES_d1 = 12;
    public static final int RES_d3 = 5;
    public static final int RES_d4 = 1;
    public static final int RES_d5 = 3;
    /**
     * RES_d7, RES_e7 and RES_f7 (0 to 2) form a short run; RES_h7 restarts at 0 and climbs by one
     * to RES_z7 = 18, which leads into RES_A7 = 19.
     */
    public static final int RES_d7 = 0;
    public static final int RES_d8 = 4;
    public static final int RES_d9 = 56;
    public static final int RES_e0 = 24;
    public static final int RES_e1 = 13;
    public static final int RES_e2 = 0;
    public static final int RES_e3 = 6;
    public static final int RES_e4 = 2;
    public static final int RES_e5 = 4;
    public static final int RES_e7 = 1;
    public static final int RES_e8 = 5;
    public static final int RES_e9 = 57;
    public static final int RES_f0 = 25;
    public static final int RES_f1 = 14;
    public static final int RES_f2 = 1;
    public static final int RES_f4 = 3;
    public static final int RES_f5 = 5;
    /**
     * RES_f6, RES_j6, RES_l6 and RES_n6 are each 0 and have no lowercase neighbours ending in 6
     * just after them, so each reads only the first entry of its array.
     */
    public static final int RES_f6 = 0;
    public static final int RES_f7 = 2;
    public static final int RES_f8 = 6;
    public static final int RES_f9 = 58;
    public static final int RES_g0 = 26;
    public static final int RES_g1 = 15;
    /**
     * RES_g3 = 0 starts a run that climbs by one to RES_w3 = 16, then RES_x3 = 19 skips 17 and 18,
     * and RES_y3 and RES_z3 follow at 20 and 21; RES_a3 to RES_e3 (2 to 6) are a separate run.
     */
    public static final int RES_g3 = 0;
    public static final int RES_g4 = 4;
    public static final int RES_g5 = 6;
    public static final int RES_g8 = 7;
    public static final int RES_g9 = 59;
    public static final int RES_h1 = 16;
    /**
     * RES_h2 = 0 through RES_t2 = 12 are consecutive; RES_u2 = 15 skips 13 and 14, and RES_v2 = 16
     * follows.
     */
    public static final int RES_h2 = 0;
    public static final int RES_h3 = 1;
    public static final int RES_h4 = 6;
    public static final int RES_h5 = 7;
    public static final int RES_h7 = 0;
    public static final int RES_h8 = 8;
    public static final int RES_h9 = 60;
    public static final int RES_i1 = 17;
    public static final int RES_i2 = 1;
    public static final int RES_i3 = 2;
    public static final int RES_i4 = 7;
    public static final int RES_i5 = 8;
    public static final int RES_i7 = 1;
    public static final int RES_i8 = 9;
    public static final int RES_i9 = 61;
    public static final int RES_j1 = 18;
    public static final int RES_j2 = 2;
    public static final int RES_j3 = 3;
    public static final int RES_j4 = 8;
    public static final int RES_j5 = 9;
    public static final int RES_j6 = 0;
    public static final int RES_j7 = 2;
    public static final int RES_j8 = 10;
    public static final int RES_j9 = 64;
    public static final int RES_k0 = 0;
    public static final int RES_k1 = 19;
    public static final int RES_k2 = 3;
    public static final int RES_k3 = 4;
    public static final int RES_k4 = 9;
    public static final int RES_k5 = 10;
    public static final int RES_k7 = 3;
    public static final int RES_k8 = 11;
    public static final int RES_k9 = 65;
    public static final int RES_l = 0;
    public static final int RES_l0 = 1;
    public static final int RES_l1 = 20;
    public static final int RES_l2 = 4;
    public static final int RES_l3 = 5;
    public static final int RES_l4 = 10;
    public static final int RES_l5 = 11;
    public static final int RES_l6 = 0;
    public static final int RES_l7 = 4;
    public static final int RES_l8 = 12;
    public static final int RES_l9 = 66;
    public static final int RES_m = 1;
    public static final int RES_m0 = 2;
    public static final int RES_m1 = 21;
    public static final int RES_m2 = 5;
    public static final int RES_m3 = 6;
    public static final int RES_m5 = 12;
    public static final int RES_m7 = 5;
    public static final int RES_m8 = 13;
    public static final int RES_m9 = 67;
    public static final int RES_n = 2;
    public static final int RES_n1 = 22;
    public static final int RES_n2 = 6;
    public static final int RES_n3 = 7;
    public static final int RES_n5 = 13;
    public static final int RES_n6 = 0;
    public static final int RES_n7 = 6;
    public static final int RES_n8 = 14;
    public static final int RES_n9 = 68;
    public static final int RES_o = 3;
    public static final int RES_o0 = 0;
    public static final int RES_o1 = 23;
    public static final int RES_o2 = 7;
    public static final int RES_o3 = 8;
    public static final int RES_o5 = 14;
    public static final int RES_o7 = 7;
    public static final int RES_o8 = 15;
    public static final int RES_o9 = 69;
    public static final int RES_p = 4;
    public static final int RES_p0 = 1;
    public static final int RES_p1 = 24;
    public static final int RES_p2 = 8;
    public static final int RES_p3 = 9;
    /**
     * RES_p4 and RES_q4 (0, 1), RES_s4 and RES_t4 (0, 1), and RES_w4 to RES_y4 (0 to 2) are short
     * runs that repeat one another's numbers.
     */
    public static final int RES_p4 = 0;
    public static final int RES_p5 = 15;
    public static final int RES_p7 = 8;
    public static final int RES_p8 = 16;
    public static final int RES_p9 = 70;
    public static final int RES_q = 5;
    public static final int RES_q0 = 2;
    public static final int RES_q1 = 25;
    public static final int RES_q2 = 9;
    public static final int RES_q3 = 10;
    public static final int RES_q4 = 1;
    public static final int RES_q7 = 9;
    public static final int RES_q8 = 17;
    public static final int RES_q9 = 71;
    public static final int RES_r = 6;
    public static final int RES_r0 = 3;
    public static final int RES_r1 = 26;
    public static final int RES_r2 = 10;
    public static final int RES_r3 = 11;
    public static final int RES_r6 = 0;
    public static final int RES_r7 = 10;
    public static final int RES_r8 = 18;
    public static final int RES_r9 = 72;
    public static final int RES_s = 7;
    public static final int RES_s0 = 4;
    public static final int RES_s1 = 27;
    public static final int RES_s2 = 11;
    public static final int RES_s3 = 12;
    public static final int RES_s4 = 0;
    public static final int RES_s5 = 1;
    public static final int RES_s6 = 1;
    public static final int RES_s7 = 11;
    public static final int RES_s8 = 19;
    public static final int RES_s9 = 73;
    public static final int RES_t = 8;
    public static final int RES_t0 = 5;
    public static final int RES_t1 = 28;
    public static final int RES_t2 = 12;
    public static final int RES_t3 = 13;
    public static final int RES_t4 = 1;
    public static final int RES_t5 = 2;
    public static final int RES_t6 = 2;
    public static final int RES_t7 = 12;
    public static final int RES_t8 = 20;
    public static final int RES_u0 = 6;
    public static final int RES_u1 = 29;
    public static final int RES_u2 = 15;
    public static final int RES_u3 = 14;
    public static final int RES_u5 = 3;
    public static final int RES_u6 = 3;
    public static final int RES_u7 = 13;
    public static final int RES_u8 = 21;
    /**
     * RES_u9, RES_v9 and RES_w9 (0 to 2) are a run apart from a9 to s9, so RES_u9 and RES_a9
     * differ by 53 although their names look alike.
     */
    public static final int RES_u9 = 0;
    public static final int RES_v0 = 7;
    public static final int RES_v1 = 30;
    public static final int RES_v2 = 16;
    public static final int RES_v3 = 15;
    public static final int RES_v5 = 4;
    public static final int RES_v6 = 4;
    public static final int RES_v7 = 14;
    public static final int RES_v8 = 22;
    public static final int RES_v9 = 1;
    public static final int RES_w = 0;
    public static final int RES_w0 = 8;
    public static final int RES_w1 = 31;
    public static final int RES_w3 = 16;
    public static final int RES_w4 = 0;
    public static final int RES_w5 = 5;
    public static final int RES_w6 = 5;
    public static final int RES_w7 = 15;
    public static final int RES_w8 = 23;
    public static final int RES_w9 = 2;
    public static final int RES_x = 1;
    public static final int RES_x0 = 9;
    public static final int RES_x1 = 32;
    /**
     * RES_x2 = 0 is not the next step after RES_v2 = 16; it starts a run of its own.
     */
    public static final int RES_x2 = 0;
    public static final int RES_x3 = 19;
    public static final int RES_x4 = 1;
    public static final int RES_x5 = 6;
    public static final int RES_x6 = 6;
    public static final int RES_x7 = 16;
    public static final int RES_x8 = 24;
    public static final int RES_y = 2;
    public static final int RES_y0 = 10;
    public static final int RES_y1 = 33;
    public static final int RES_y3 = 20;
    public static final int RES_y4 = 2;
    public static final int RES_y5 = 7;
    public static final int RES_y6 = 7;
    public static final int RES_y7 = 17;
    public static final int RES_y8 = 25;
    /**
     * RES_z0 = 11 is followed in value by RES_A0 = 12, so the lowercase o0 to z0 names and the
     * capital A0 to J0 names count up as one sequence.
     */
    public static final int RES_z0 = 11;
    public static final int RES_z1 = 34;
    public static final int RES_z3 = 21;
    public static final int RES_z5 = 8;
    public static final int RES_z6 = 8;
    public static final int RES_z7 = 18;
    /**
     * RES_z8 = 26 hands over to RES_A8 = 27; renumbering one name in this run without moving its
     * neighbours would leave two names on one position or an unnamed gap.
     */
    public static final int RES_z8 = 26;


    /**
     * 以下为属性 id 数组
     */
    public static final int[] RES_ARRAY_a = {2130968661, 2130968668, 2130968669, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968973, 2130969019, 2130969020, 2130969054, 2130969194, 2130969202, 2130969208, 2130969209, 2130969213, 2130969233, 2130969259, 2130969391, 2130969534, 2130969593, 2130969612, 2130969613, 2130969749, 2130969753, 2130969897, 2130969911};
    /**
     * Each array field is final, which fixes only the reference: its entries can still be
     * reassigned through the field, and every reader sees the change. RES_ARRAY_b has one entry,
     * so only position 0 is in range.
     */
    public static final int[] RES_ARRAY_b = {16842931};
    public static final int[] RES_ARRAY_c = {16843071};
    /**
     * Length 0: reading any position, even 0, throws ArrayIndexOutOfBoundsException, while a loop
     * over it runs zero times.
     */
    public static final int[] RES_ARRAY_d = {};
    /**
     * Six entries, positions 0 to 5. Its first two ids match the first two of RES_ARRAY_a, but
     * position 2 holds 2130968841 here and 2130968669 there, so a position taken from one array's
     * layout cannot be reused for the other.
     */
    public static final int[] RES_ARRAY_e = {2130968661, 2130968668, 2130968841, 2130969194, 2130969753, 2130969911};
    public static final int[] RES_ARRAY_f = {2130969086, 2130969240};
    /**
     * Eight entries; 16842994 is at position 0 here but at position 1 in RES_ARRAY_c7 and
     * RES_ARRAY_F9.
     */
    public static final int[] RES_ARRAY_g = {16842994, 2130968736, 2130968739, 2130969378, 2130969379, 2130969530, 2130969687, 2130969695};
    /**
     * Holds the same six ids in the same order as RES_ARRAY_X6, but the two are separate objects:
     * == between them is false, Arrays.equals is true, and a write to one does not show in the
     * other.
     */
    public static final int[] RES_ARRAY_h = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    /**
     * 16843161 is at position 1 here but at position 0 in RES_ARRAY_j and in the one-entry
     * RES_ARRAY_Y6.
     */
    public static final int[] RES_ARRAY_i = {16842960, 16843161};
    public static final int[] RES_ARRAY_j = {16843161, 16843849, 16843850, 16843851};
    /**
     * Nine entries; 2130969054 is at position 3 here and at position 12 in RES_ARRAY_a, so a
     * shared id does not keep its position across arrays.
     */
    public static final int[] RES_ARRAY_k = {16842964, 16843919, 16844096, 2130969054, 2130969087, 2130969367, 2130969368, 2130969369, 2130969739};
    public static final int[] RES_ARRAY_u = {2130969730, 2130969731, 2130969735, 2130969736};
    /**
     * Three entries, so only positions 0 to 2 are in range and any name valued 3 or more throws
     * here.
     */
    public static final int[] RES_ARRAY_v = {2130969363, 2130969364, 2130969365};
    /**
     * Also empty, like RES_ARRAY_d; == between the two is false even though Arrays.equals reports
     * them equal.
     */
    public static final int[] RES_ARRAY_z = {};
    public static final int[] RES_ARRAY_A = {16843033, 2130969718, 2130969894, 2130969895};
    public static final int[] RES_ARRAY_B = {16843074, 2130969888, 2130969889, 2130969890};
    public static final int[] RES_ARRAY_C = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Twenty-two entries. Its first id, 16842804, is also position 0 of RES_ARRAY_R0,
     * RES_ARRAY_z4, RES_ARRAY_o6, RES_ARRAY_p6, RES_ARRAY_t9 and RES_ARRAY_y9, so position 0 reads
     * the same id from each of these.
     */
    public static final int[] RES_ARRAY_D = {16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130969032, 2130969033, 2130969034, 2130969035, 2130969037, 2130969038, 2130969039, 2130969040, 2130969058, 2130969121, 2130969157, 2130969167, 2130969288, 2130969371, 2130969803, 2130969858};
    /**
     * The longest array here, with 127 entries at positions 0 to 126; every position constant, the
     * largest being RES_s9 = 73, falls within it.
     */
    public static final int[] RES_ARRAY_E = {16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968616, 2130968620, 2130968621, 2130968622, 2130968623, 2130968647, 2130968709, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732, 2130968741, 2130968742, 2130968787, 2130968798, 2130968854, 2130968855, 2130968856, 2130968858, 2130968859, 2130968860, 2130968861, 2130968886, 2130968888, 2130968910, 2130968941, 2130969010, 2130969015, 2130969016, 2130969022, 2130969027, 2130969045, 2130969046, 2130969050, 2130969051, 2130969053, 2130969208, 2130969227, 2130969374, 2130969375, 2130969376, 2130969377, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969564, 2130969565, 2130969566, 2130969592, 2130969594, 2130969623, 2130969625, 2130969626, 2130969627, 2130969652, 2130969657, 2130969659, 2130969660, 2130969706, 2130969707, 2130969766, 2130969826, 2130969828, 2130969829, 2130969830, 2130969832, 2130969833, 2130969834, 2130969835, 2130969846, 2130969847, 2130969914, 2130969915, 2130969918, 2130969919, 2130969971, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969993, 2130969994, 2130969995};
    public static final int[] RES_ARRAY_F = {2130968645, 2130968662, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130969210, 2130969211, 2130969287, 2130969459, 2130969463, 2130969541, 2130969543, 2130969969, 2130969970};
    public static final int[] RES_ARRAY_h0 = {16843065, 2130969199, 2130969234, 2130969239, 2130969474, 2130969678, 2130969680, 2130969928, 2130969931, 2130969938};
    /**
     * Seventeen entries; 2130969054 is at position 2 here.
     */
    public static final int[] RES_ARRAY_i0 = {2130968618, 2130968670, 2130969054, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111, 2130969203, 2130969469, 2130969533, 2130969556, 2130969558, 2130969559, 2130969637};
    /**
     * Five entries, ending with 2130969664 and 2130969672 at positions 3 and 4; the same pair
     * fills positions 0 and 1 of RES_ARRAY_r4.
     */
    public static final int[] RES_ARRAY_j0 = {16843072, 2130968916, 2130969253, 2130969664, 2130969672};
    /**
     * Twenty-four entries. Positions 0 to 4 match RES_ARRAY_C6, but position 5 is 2130968696 here
     * and 2130968943 in RES_ARRAY_C6.
     */
    public static final int[] RES_ARRAY_n0 = {16843039, 16843040, 16843840, 2130968670, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968701, 2130968702, 2130968703, 2130968704, 2130969177, 2130969399, 2130969400, 2130969401, 2130969556, 2130969558, 2130969559, 2130969563, 2130969664, 2130969672, 2130969677};
    public static final int[] RES_ARRAY_L0 = {2130968627};
    public static final int[] RES_ARRAY_M0 = {2130969622, 2130969675};
    public static final int[] RES_ARRAY_N0 = {16843071, 16843072, 2130968762, 2130968763, 2130968764, 2130968766, 2130968767, 2130968768, 2130968932, 2130968933, 2130968935, 2130968936, 2130968938};
    /**
     * Eleven ids that rise by exactly one from 2130968770 to 2130968780, so position p holds
     * 2130968770 + p; for example p = 10 gives 2130968780.
     */
    public static final int[] RES_ARRAY_O0 = {2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780};
    public static final int[] RES_ARRAY_Q0 = {16843016, 2130968784, 2130968785, 2130968786};
    /**
     * Forty-two entries, positions 0 to 41: RES_O8 = 41 reads the last one, and RES_P8 = 42 would
     * throw.
     */
    public static final int[] RES_ARRAY_R0 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968790, 2130968791, 2130968795, 2130968796, 2130968799, 2130968800, 2130968801, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809, 2130968814, 2130968815, 2130968816, 2130968818, 2130968834, 2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130969072, 2130969200, 2130969214, 2130969219, 2130969639, 2130969664, 2130969672, 2130969683, 2130969848, 2130969863};
    public static final int[] RES_ARRAY_G1 = {2130968789, 2130968810, 2130968811, 2130968812, 2130969661, 2130969696, 2130969698};
    public static final int[] RES_ARRAY_H1 = {2130969235, 2130969237, 2130969238};
    public static final int[] RES_ARRAY_I1 = {2130968830, 2130968833};
    /**
     * 2130969437 is at position 1 here and is the only entry of RES_ARRAY_e6.
     */
    public static final int[] RES_ARRAY_L1 = {2130968831, 2130969437, 2130969662};
    public static final int[] RES_ARRAY_P1 = {2130968845, 2130968846, 2130968847, 2130968939, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969104, 2130969169, 2130969462, 2130969646, 2130969648, 2130969740, 2130969897, 2130969899, 2130969900, 2130969907, 2130969910, 2130969913};
    public static final int[] RES_ARRAY_Q1 = {2130969301, 2130969302};
    /**
     * 16843173 is at position 0 here and in RES_ARRAY_I2, but at position 2 in RES_ARRAY_T4.
     */
    public static final int[] RES_ARRAY_R1 = {16843173, 16843551, 16844359, 2130968628, 2130969283};
    /**
     * RES_ARRAY_S1 and RES_ARRAY_b4 agree at positions 0 and 1, then split: position 2 is
     * 2130968744 here and 2130968735 in RES_ARRAY_b4.
     */
    public static final int[] RES_ARRAY_S1 = {16843015, 2130968733, 2130968744, 2130968745};
    /**
     * RES_ARRAY_T1 and RES_ARRAY_W1 agree through position 12 (16843072); at 13, W1 holds 16843189
     * and T1 holds 16843551, so from there on equal positions in the two arrays read different
     * ids.
     */
    public static final int[] RES_ARRAY_T1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968636, 2130968690, 2130968691, 2130968692, 2130968782, 2130968921, 2130968922, 2130969031, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969190, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969361, 2130969366, 2130969524, 2130969525, 2130969572, 2130969584, 2130969590, 2130969617, 2130969618, 2130969619, 2130969941, 2130969943, 2130969945, 2130969976};
    /**
     * Already at position 1 this array differs from RES_ARRAY_T1: it holds 16842965 there, where
     * T1 holds 16842960.
     */
    public static final int[] RES_ARRAY_U1 = {16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968690, 2130968691, 2130968692, 2130968782, 2130968822, 2130968823, 2130968824, 2130968825, 2130968826, 2130968918, 2130968921, 2130968922, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969190, 2130969295, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969361, 2130969362, 2130969366};
    public static final int[] RES_ARRAY_V1 = {2130968924, 2130969589};
    public static final int[] RES_ARRAY_W1 = {16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968636, 2130968690, 2130968691, 2130968692, 2130968782, 2130968917, 2130968921, 2130968922, 2130969009, 2130969031, 2130969137, 2130969138, 2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153, 2130969154, 2130969155, 2130969190, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969361, 2130969366, 2130969524, 2130969525, 2130969572, 2130969584, 2130969590, 2130969619, 2130969728, 2130969943, 2130969945};
    public static final int[] RES_ARRAY_X1 = {2130969282, 2130969738};
    /**
     * Seven entries; its first id, 16842931, is also the first entry of RES_ARRAY_b, RES_ARRAY_r5
     * and RES_ARRAY_S2.
     */
    public static final int[] RES_ARRAY_Y1 = {16842931, 2130969298, 2130969299, 2130969300, 2130969349, 2130969359, 2130969360};
    public static final int[] RES_ARRAY_Z1 = {2130968644, 2130968967, 2130968968, 2130968969, 2130968970, 2130968971, 2130968972, 2130968974, 2130968975, 2130968976, 2130969471};
    public static final int[] RES_ARRAY_a2 = {2130968642, 2130968643, 2130968689, 2130968853, 2130969036, 2130969176, 2130969705, 2130969869};
    /**
     * One entry, 2130969054; the same id is at position 1 of RES_ARRAY_c2 and position 4 of
     * RES_ARRAY_g2.
     */
    public static final int[] RES_ARRAY_b2 = {2130969054};
    public static final int[] RES_ARRAY_c2 = {2130968844, 2130969054, 2130969097, 2130969098, 2130969200, 2130969683, 2130969688};
    public static final int[] RES_ARRAY_d2 = {2130968693, 2130968694};
    public static final int[] RES_ARRAY_g2 = {16842766, 2130968670, 2130968671, 2130968708, 2130969054, 2130969072, 2130969112, 2130969113, 2130969200, 2130969212, 2130969461, 2130969610, 2130969639, 2130969664, 2130969672, 2130969683, 2130969962};
    /**
     * One entry, equal to position 0 of RES_ARRAY_d2; the two arrays are separate objects.
     */
    public static final int[] RES_ARRAY_w2 = {2130968693};
    public static final int[] RES_ARRAY_y2 = {2130969270, 2130969372};
    /**
     * Eight ids rising by one from 2130969158, so position p holds 2130969158 + p, ending at
     * 2130969165 for p = 7.
     */
    public static final int[] RES_ARRAY_z2 = {2130969158, 2130969159, 2130969160, 2130969161, 2130969162, 2130969163, 2130969164, 2130969165};
    public static final int[] RES_ARRAY_A2 = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969156, 2130969166, 2130969167, 2130969168, 2130969950};
    public static final int[] RES_ARRAY_B2 = {16843017, 16843264, 2130969171};
    /**
     * RES_ARRAY_F2 and RES_ARRAY_G2 both start with 16842755, but 16842961 is at position 2 here
     * and at position 1 in RES_ARRAY_G2.
     */
    public static final int[] RES_ARRAY_F2 = {16842755, 16842960, 16842961};
    public static final int[] RES_ARRAY_G2 = {16842755, 16842961};
    public static final int[] RES_ARRAY_H2 = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] RES_ARRAY_I2 = {16843173, 16844052};
    public static final int[] RES_ARRAY_J2 = {2130968630, 2130968705, 2130968727, 2130968940, 2130968961, 2130969228, 2130969229, 2130969230, 2130969231, 2130969554, 2130969641, 2130969642, 2130969643, 2130969978};
    /**
     * Eight entries; its first six ids also appear in RES_ARRAY_n0, where they sit at positions 14
     * to 19.
     */
    public static final int[] RES_ARRAY_K2 = {2130969399, 2130969400, 2130969401, 2130969556, 2130969558, 2130969559, 2130969561, 2130969563};
    /**
     * Nineteen entries; 16843554 is at position 3 here but at position 1 in RES_ARRAY_M2 and
     * RES_ARRAY_O2, which leave out 16843552 and 16843553.
     */
    public static final int[] RES_ARRAY_L2 = {16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968966, 2130969175, 2130969524, 2130969526, 2130969941, 2130969943, 2130969945};
    /**
     * RES_ARRAY_M2 and RES_ARRAY_O2 both have 21 entries and match at positions 0 to 15; at 16, M2
     * holds 2130969980 and O2 holds 2130969979, and at each of positions 17 to 20 O2 holds the id
     * M2 has one place earlier.
     */
    public static final int[] RES_ARRAY_M2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968966, 2130969175, 2130969524, 2130969526, 2130969943, 2130969945, 2130969980, 2130969981, 2130969982, 2130969983, 2130969984};
    public static final int[] RES_ARRAY_N2 = {2130968966, 2130969031, 2130969175, 2130969280, 2130969526, 2130969572, 2130969578, 2130969579, 2130969580, 2130969581, 2130969699, 2130969943};
    public static final int[] RES_ARRAY_O2 = {16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968966, 2130969175, 2130969524, 2130969526, 2130969943, 2130969945, 2130969979, 2130969980, 2130969981, 2130969982, 2130969983};
    public static final int[] RES_ARRAY_P2 = {2130969175, 2130969526, 2130969527, 2130969528, 2130969544, 2130969546, 2130969547, 2130969947, 2130969948, 2130969949, 2130969973, 2130969974, 2130969975};
    public static final int[] RES_ARRAY_Q2 = {16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968690, 2130968691, 2130968692, 2130968782, 2130968921, 2130968922, 2130969190, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345, 2130969346, 2130969347, 2130969348, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969361, 2130969366, 2130969460, 2130969466, 2130969473, 2130969477};
    public static final int[] RES_ARRAY_R2 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130969020, 2130969025, 2130969467, 2130969681};
    public static final int[] RES_ARRAY_S2 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] RES_ARRAY_T2 = {2130969232, 2130969236, 2130969937};
    public static final int[] RES_ARRAY_U2 = {16843436, 16843437};
    public static final int[] RES_ARRAY_V2 = {2130968663, 2130968664, 2130968665, 2130968666, 2130968670};
    /**
     * Six ids rising by one, from 2130969409 at position 0 to 2130969414 at position 5.
     */
    public static final int[] RES_ARRAY_W2 = {2130969409, 2130969410, 2130969411, 2130969412, 2130969413, 2130969414};
    public static final int[] RES_ARRAY_X2 = {16843296, 16843916, 2130969044, 2130969691, 2130969692, 2130969693, 2130969694};
    public static final int[] RES_ARRAY_f3 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968670, 2130968671, 2130968949, 2130969054, 2130969213, 2130969215, 2130969216, 2130969217, 2130969220, 2130969221, 2130969639, 2130969664, 2130969672, 2130969741, 2130969742, 2130969912};
    /**
     * 16842766 is at position 0 here and in RES_ARRAY_g2, RES_ARRAY_K4, RES_ARRAY_I6 and
     * RES_ARRAY_Y7, but at position 1 in RES_ARRAY_L4.
     */
    public static final int[] RES_ARRAY_A3 = {16842766, 2130968788, 2130969661, 2130969698};
    public static final int[] RES_ARRAY_F3 = {16843277, 2130968670, 2130968996, 2130968997, 2130968998, 2130968999, 2130969540, 2130969624, 2130969997, 2130969998, 2130969999};
    /**
     * Positions 0 to 3 hold the ids at positions 1 to 4 of RES_ARRAY_f3, so a position taken from
     * one array is off by one in the other.
     */
    public static final int[] RES_ARRAY_P3 = {16843191, 16843192, 16843193, 16843194, 2130969251, 2130969263, 2130969264, 2130969271, 2130969272, 2130969277};
    public static final int[] RES_ARRAY_a4 = {16843237, 2130968765, 2130968790, 2130968792, 2130968793, 2130968794, 2130968795, 2130969639, 2130969664, 2130969672, 2130969732, 2130969741, 2130969742};
    public static final int[] RES_ARRAY_b4 = {16843015, 2130968733, 2130968735, 2130968737, 2130968738, 2130968744, 2130968781, 2130968797, 2130969076, 2130969083, 2130969965};
    public static final int[] RES_ARRAY_m4 = {2130969733, 2130969734};
    public static final int[] RES_ARRAY_n4 = {2130969021, 2130969023, 2130969024, 2130969026, 2130969289};
    /**
     * Two entries, both also in RES_ARRAY_b4 at positions 5 and 10; 2130969965 is the only entry
     * of RES_ARRAY_b7.
     */
    public static final int[] RES_ARRAY_o4 = {2130968744, 2130969965};
    public static final int[] RES_ARRAY_r4 = {2130969664, 2130969672};
    public static final int[] RES_ARRAY_u4 = {2130969873, 2130969874, 2130969875, 2130969876, 2130969932, 2130969933, 2130969934};
    /**
     * RES_ARRAY_v4 and RES_ARRAY_z4 differ only at position 0; positions 1 and 2 read the same ids
     * from both.
     */
    public static final int[] RES_ARRAY_v4 = {16843958, 16844159, 2130969371};
    public static final int[] RES_ARRAY_z4 = {16842804, 16844159, 2130969371};
    public static final int[] RES_ARRAY_D4 = {2130968670, 2130968832, 2130969281};
    public static final int[] RES_ARRAY_E4 = {2130969392, 2130969394, 2130969533, 2130969750, 2130969898};
    /**
     * Six entries; RES_ARRAY_L4 holds the first two ids at positions 1 and 2, after an extra
     * leading id, and does not contain 16843232 at all.
     */
    public static final int[] RES_ARRAY_K4 = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    public static final int[] RES_ARRAY_L4 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968629, 2130968925, 2130969220, 2130969221, 2130969542, 2130969679, 2130969921};
    public static final int[] RES_ARRAY_M4 = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969609, 2130969743};
    /**
     * Six ids rising by one, from 2130969478 at position 0 to 2130969483 at position 5.
     */
    public static final int[] RES_ARRAY_N4 = {2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483};
    public static final int[] RES_ARRAY_O4 = {2130968633, 2130968636, 2130969031, 2130969523, 2130969525, 2130969572, 2130969617, 2130969618, 2130969619, 2130969943};
    public static final int[] RES_ARRAY_P4 = {2130969545, 2130969548};
    public static final int[] RES_ARRAY_Q4 = {2130968640, 2130968963, 2130969295, 2130969484, 2130969524, 2130969684};
    public static final int[] RES_ARRAY_R4 = {2130969000, 2130969296};
    public static final int[] RES_ARRAY_S4 = {2130969800, 2130969801, 2130969802};
    public static final int[] RES_ARRAY_T4 = {16843093, 16843097, 16843173, 2130969398, 2130969664};
    public static final int[] RES_ARRAY_Z4 = {2130968614, 2130968670, 2130969054, 2130969249, 2130969250, 2130969255, 2130969256, 2130969260, 2130969261, 2130969262, 2130969274, 2130969275, 2130969276, 2130969277, 2130969286, 2130969468};
    public static final int[] RES_ARRAY_q5 = {2130969193, 2130969258, 2130969470, 2130969556, 2130969561, 2130969563, 2130969664, 2130969672};
    /**
     * Thirty-six entries, positions 0 to 35: RES_Y5 = 35 and RES_A1 = 35 both reach the last
     * entry, while RES_B1 = 36 would throw.
     */
    public static final int[] RES_ARRAY_r5 = {16842931, 16842964, 16842973, 16843039, 2130968711, 2130969023, 2130969024, 2130969042, 2130969054, 2130969193, 2130969250, 2130969252, 2130969254, 2130969255, 2130969256, 2130969257, 2130969262, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969273, 2130969275, 2130969277, 2130969278, 2130969468, 2130969664, 2130969672, 2130969744, 2130969745, 2130969746, 2130969747, 2130969922};
    public static final int[] RES_ARRAY_Z5 = {2130968829, 2130969799};
    public static final int[] RES_ARRAY_a6 = {2130968646, 2130969028, 2130969029, 2130969030, 2130969370, 2130969456, 2130969465, 2130969529, 2130969538, 2130969550, 2130969640, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717, 2130969924, 2130969925, 2130969926};
    public static final int[] RES_ARRAY_b6 = {16843126, 16843465, 2130969553};
    public static final int[] RES_ARRAY_c6 = {2130969729};
    public static final int[] RES_ARRAY_d6 = {16842972, 16843551, 2130969337, 2130969524, 2130969976};
    public static final int[] RES_ARRAY_e6 = {2130969437};
    public static final int[] RES_ARRAY_g6 = {2130969475, 2130969968};
    public static final int[] RES_ARRAY_h6 = {2130969555, 2130969562};
    public static final int[] RES_ARRAY_i6 = {16842948, 16842987, 16842993, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969297, 2130969638, 2130969704, 2130969719};
    public static final int[] RES_ARRAY_k6 = {2130969242};
    public static final int[] RES_ARRAY_m6 = {2130968700};
    public static final int[] RES_ARRAY_o6 = {16842804, 16843087, 16843088, 2130968670, 2130969001, 2130969003, 2130969054, 2130969170, 2130969201, 2130969533, 2130969741, 2130969742, 2130969896};
    /**
     * Twenty-nine entries, so the highest valid position is 28.
     */
    public static final int[] RES_ARRAY_p6 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968634, 2130968635, 2130968648, 2130968660, 2130968670, 2130968834, 2130968915, 2130969002, 2130969178, 2130969193, 2130969201, 2130969222, 2130969294, 2130969620, 2130969621, 2130969649, 2130969650, 2130969651, 2130969748, 2130969757, 2130969964, 2130969977};
    public static final int[] RES_ARRAY_q6 = {2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954};
    /**
     * Eleven entries; 2130968932 and 2130968933 are at positions 0 and 1 here but at 8 and 9 in
     * RES_ARRAY_N0, which also lacks 2130968934 and 2130968937.
     */
    public static final int[] RES_ARRAY_B6 = {2130968932, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969664, 2130969672, 2130969741, 2130969742};
    public static final int[] RES_ARRAY_C6 = {16843039, 16843040, 16843840, 2130968670, 2130968695, 2130968943, 2130969664, 2130969672};
    public static final int[] RES_ARRAY_I6 = {16842766, 16842788, 16843078, 16843486, 16843487, 2130969191, 2130969192, 2130969284, 2130969285, 2130969476, 2130969870, 2130969871, 2130969872, 2130969877, 2130969878, 2130969879, 2130969883, 2130969884, 2130969885, 2130969886, 2130969887, 2130969891, 2130969892, 2130969893, 2130969928, 2130969929, 2130969930, 2130969935, 2130969936, 2130969937};
    public static final int[] RES_ARRAY_J6 = {2130969701, 2130969702, 2130969703};
    public static final int[] RES_ARRAY_K6 = {16843039, 2130968612, 2130968637, 2130968667, 2130968670, 2130968671, 2130969054, 2130969457, 2130969664, 2130969672};
    public static final int[] RES_ARRAY_V6 = {16842930, 16843126, 16843131, 16843362, 2130969593};
    /**
     * 2130968923 is at position 1 here and at position 0 in RES_ARRAY_B9.
     */
    public static final int[] RES_ARRAY_W6 = {16842960, 2130968923};
    public static final int[] RES_ARRAY_X6 = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
    public static final int[] RES_ARRAY_Y6 = {16843161};
    public static final int[] RES_ARRAY_Z6 = {2130969004};
    public static final int[] RES_ARRAY_a7 = {16843044, 16843045, 16843074, 2130969686, 2130969712, 2130969762, 2130969763, 2130969767, 2130969880, 2130969881, 2130969882, 2130969927, 2130969939, 2130969940};
    public static final int[] RES_ARRAY_b7 = {2130969965};
    public static final int[] RES_ARRAY_c7 = {16842754, 16842994, 16843087};
    /**
     * Twenty-seven entries starting at 2130969770; the ids rise by one only through position 21
     * (2130969791). 2130969792 and 2130969795 are absent, so position 22 holds 2130969793 rather
     * than 2130969792.
     */
    public static final int[] RES_ARRAY_g7 = {2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969793, 2130969794, 2130969796, 2130969797, 2130969798};
    public static final int[] RES_ARRAY_I7 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969157, 2130969167, 2130969803, 2130969858};
    public static final int[] RES_ARRAY_W7 = {2130969853};
    /**
     * Seventy-four entries, positions 0 to 73: RES_s9 = 73 reads the last entry, and any higher
     * position throws.
     */
    public static final int[] RES_ARRAY_Y7 = {16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959, 2130968960, 2130968964, 2130968965, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068, 2130969069, 2130969077, 2130969078, 2130969079, 2130969080, 2130969081, 2130969082, 2130969084, 2130969085, 2130969088, 2130969195, 2130969196, 2130969197, 2130969198, 2130969204, 2130969205, 2130969206, 2130969207, 2130969567, 2130969568, 2130969569, 2130969570, 2130969571, 2130969586, 2130969587, 2130969588, 2130969606, 2130969607, 2130969608, 2130969664, 2130969672, 2130969721, 2130969722, 2130969723, 2130969724, 2130969725, 2130969726, 2130969727, 2130969754, 2130969755, 2130969756};
    public static final int[] RES_ARRAY_t9 = {16842804, 2130969070, 2130969071};
    /**
     * Thirty entries, positions 0 to 29, so names such as RES_O5 = 23 are in range and RES_A1 = 35
     * is not.
     */
    public static final int[] RES_ARRAY_x9 = {16842927, 16843072, 2130968734, 2130968842, 2130968843, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130969391, 2130969393, 2130969458, 2130969468, 2130969531, 2130969532, 2130969593, 2130969749, 2130969751, 2130969752, 2130969897, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130969908, 2130969909};
    public static final int[] RES_ARRAY_y9 = {16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968670, 2130969682};
    public static final int[] RES_ARRAY_z9 = {16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969941};
    public static final int[] RES_ARRAY_A9 = {16842960, 2130968654, 2130968919, 2130968920, 2130969048, 2130969296, 2130969521, 2130969572, 2130969720, 2130969942, 2130969944};
    public static final int[] RES_ARRAY_B9 = {2130968923, 2130969633, 2130969634, 2130969635, 2130969636};
    public static final int[] RES_ARRAY_C9 = {16842752, 16842970, 2130969557, 2130969560, 2130969868};
    /**
     * Three entries; the first id, 16842964, is also position 0 of RES_ARRAY_k and RES_ARRAY_f3
     * and position 1 of RES_ARRAY_r5.
     */
    public static final int[] RES_ARRAY_D9 = {16842964, 2130968670, 2130968671};
    /**
     * One entry, 16842948, which is also position 0 of RES_ARRAY_T1, RES_ARRAY_U1, RES_ARRAY_W1,
     * RES_ARRAY_Q2 and RES_ARRAY_i6, and position 1 of RES_ARRAY_R2.
     */
    public static final int[] RES_ARRAY_E9 = {16842948};
    /**
     * Three entries; 16842960 is at position 0 here, as in RES_ARRAY_W6 and RES_ARRAY_A9, and
     * 16842994 at position 1.
     */
    public static final int[] RES_ARRAY_F9 = {16842960, 16842994, 16842995};


}
