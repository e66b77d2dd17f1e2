/*
 * Declares compile-time int constants in eight nested holder classes, one per group, with no
 * methods, no mutable state and no call order to respect. Within every group the values rise by
 * exactly one from field to field in declaration order, starting at a value that is one above a
 * multiple of 65536, and the ranges of the eight groups never overlap, so a value alone tells
 * which group and which position it belongs to. Every field of a group carries the same one-letter
 * annotation from the android.support.annotation package. Because each field is a static final int
 * set from a literal, Java inlines it into every class that reads it, so changing a value here
 * only reaches callers once they are recompiled.
 */
package com.business.interfaces;

import android.support.annotation.ao;
import android.support.annotation.m;
import android.support.annotation.n;
import android.support.annotation.p;
import android.support.annotation.v;
import android.support.annotation.y;

/**
 * The outer class holds no fields of its own and only serves as a namespace, so code reaches a
 * value as AppResources.ColorRes.a and so on. Being final it cannot be subclassed. It declares no
 * constructor, so Java supplies a public no-argument one even though an instance carries no data.
 * No value in the file exceeds 2132082889, which stays below Integer.MAX_VALUE (2147483647), so
 * every literal fits a plain int without a suffix or cast.
 */
public final class AppResources {

    /**
     * Group of 503 constants running without a gap from 2130968577 (field a) to 2130969079 (field
     * iI). The names follow a fixed sequence: a to z take positions 1 to 26, A to Z take 27 to 52,
     * and two-letter names follow, where a first letter at alphabet index i (a is 0) and a second
     * letter at index j in the order a to z then A to Z give position 53 + 52*i + j. A field's
     * value is 2130968576 plus its position, so ba is 53 + 52 + 0 = 105 and holds 2130968681. The
     * annotation f is not among the imports, so every field here spells it out in full.
     */
    public static final class AttrRes {
        /**
         * First entry, position 1: 2130968576 + 1 = 2130968577. No field in any group takes the
         * round base value itself; each group begins one above its base.
         */
        @android.support.annotation.f
        public static final int a = 2130968577;
        @android.support.annotation.f
        public static final int b = 2130968578;
        @android.support.annotation.f
        public static final int c = 2130968579;
        @android.support.annotation.f
        public static final int d = 2130968580;
        @android.support.annotation.f
        public static final int e = 2130968581;
        /**
         * The field name f and the annotation type f do not clash, because Java resolves the
         * annotation in a type context, where it is written fully qualified anyway, and the field
         * in a variable context.
         */
        @android.support.annotation.f
        public static final int f = 2130968582;
        @android.support.annotation.f
        public static final int g = 2130968583;
        @android.support.annotation.f
        public static final int h = 2130968584;
        @android.support.annotation.f
        public static final int i = 2130968585;
        @android.support.annotation.f
        public static final int j = 2130968586;
        @android.support.annotation.f
        public static final int k = 2130968587;
        @android.support.annotation.f
        public static final int l = 2130968588;
        @android.support.annotation.f
        public static final int m = 2130968589;
        @android.support.annotation.f
        public static final int n = 2130968590;
        @android.support.annotation.f
        public static final int o = 2130968591;
        @android.support.annotation.f
        public static final int p = 2130968592;
        @android.support.annotation.f
        public static final int q = 2130968593;
        @android.support.annotation.f
        public static final int r = 2130968594;
        @android.support.annotation.f
        public static final int s = 2130968595;
        @android.support.annotation.f
        public static final int t = 2130968596;
        @android.support.annotation.f
        public static final int u = 2130968597;
        @android.support.annotation.f
        public static final int v = 2130968598;
        @android.support.annotation.f
        public static final int w = 2130968599;
        @android.support.annotation.f
        public static final int x = 2130968600;
        @android.support.annotation.f
        public static final int y = 2130968601;
        @android.support.annotation.f
        public static final int z = 2130968602;
        /**
         * First uppercase name, position 27 after the 26 lowercase ones: 2130968576 + 27 =
         * 2130968603. Java names are case sensitive, so A and a are distinct fields with different
         * values.
         */
        @android.support.annotation.f
        public static final int A = 2130968603;
        @android.support.annotation.f
        public static final int B = 2130968604;
        @android.support.annotation.f
        public static final int C = 2130968605;
        @android.support.annotation.f
        public static final int D = 2130968606;
        @android.support.annotation.f
        public static final int E = 2130968607;
        @android.support.annotation.f
        public static final int F = 2130968608;
        @android.support.annotation.f
        public static final int G = 2130968609;
        @android.support.annotation.f
        public static final int H = 2130968610;
        @android.support.annotation.f
        public static final int I = 2130968611;
        @android.support.annotation.f
        public static final int J = 2130968612;
        @android.support.annotation.f
        public static final int K = 2130968613;
        @android.support.annotation.f
        public static final int L = 2130968614;
        @android.support.annotation.f
        public static final int M = 2130968615;
        @android.support.annotation.f
        public static final int N = 2130968616;
        @android.support.annotation.f
        public static final int O = 2130968617;
        @android.support.annotation.f
        public static final int P = 2130968618;
        @android.support.annotation.f
        public static final int Q = 2130968619;
        @android.support.annotation.f
        public static final int R = 2130968620;
        @android.support.annotation.f
        public static final int S = 2130968621;
        @android.support.annotation.f
        public static final int T = 2130968622;
        @android.support.annotation.f
        public static final int U = 2130968623;
        @android.support.annotation.f
        public static final int V = 2130968624;
        @android.support.annotation.f
        public static final int W = 2130968625;
        @android.support.annotation.f
        public static final int X = 2130968626;
        @android.support.annotation.f
        public static final int Y = 2130968627;
        @android.support.annotation.f
        public static final int Z = 2130968628;
        /**
         * First two-letter name, position 53 (52 single letters before it): 2130968576 + 53 =
         * 2130968629. From here the second letter cycles through a to z and then A to Z before the
         * first letter advances.
         */
        @android.support.annotation.f
        public static final int aa = 2130968629;
        @android.support.annotation.f
        public static final int ab = 2130968630;
        @android.support.annotation.f
        public static final int ac = 2130968631;
        @android.support.annotation.f
        public static final int ad = 2130968632;
        @android.support.annotation.f
        public static final int ae = 2130968633;
        @android.support.annotation.f
        public static final int af = 2130968634;
        @android.support.annotation.f
        public static final int ag = 2130968635;
        @android.support.annotation.f
        public static final int ah = 2130968636;
        @android.support.annotation.f
        public static final int ai = 2130968637;
        @android.support.annotation.f
        public static final int aj = 2130968638;
        @android.support.annotation.f
        public static final int ak = 2130968639;
        @android.support.annotation.f
        public static final int al = 2130968640;
        @android.support.annotation.f
        public static final int am = 2130968641;
        @android.support.annotation.f
        public static final int an = 2130968642;
        /**
         * A field named ao sits beside an imported annotation type of the same simple name; Java
         * keeps type and variable names apart, so both can coexist in this file.
         */
        @android.support.annotation.f
        public static final int ao = 2130968643;
        @android.support.annotation.f
        public static final int ap = 2130968644;
        @android.support.annotation.f
        public static final int aq = 2130968645;
        @android.support.annotation.f
        public static final int ar = 2130968646;
        @android.support.annotation.f
        public static final int as = 2130968647;
        @android.support.annotation.f
        public static final int at = 2130968648;
        @android.support.annotation.f
        public static final int au = 2130968649;
        @android.support.annotation.f
        public static final int av = 2130968650;
        @android.support.annotation.f
        public static final int aw = 2130968651;
        @android.support.annotation.f
        public static final int ax = 2130968652;
        @android.support.annotation.f
        public static final int ay = 2130968653;
        @android.support.annotation.f
        public static final int az = 2130968654;
        @android.support.annotation.f
        public static final int aA = 2130968655;
        @android.support.annotation.f
        public static final int aB = 2130968656;
        @android.support.annotation.f
        public static final int aC = 2130968657;
        @android.support.annotation.f
        public static final int aD = 2130968658;
        @android.support.annotation.f
        public static final int aE = 2130968659;
        @android.support.annotation.f
        public static final int aF = 2130968660;
        @android.support.annotation.f
        public static final int aG = 2130968661;
        @android.support.annotation.f
        public static final int aH = 2130968662;
        @android.support.annotation.f
        public static final int aI = 2130968663;
        @android.support.annotation.f
        public static final int aJ = 2130968664;
        @android.support.annotation.f
        public static final int aK = 2130968665;
        @android.support.annotation.f
        public static final int aL = 2130968666;
        @android.support.annotation.f
        public static final int aM = 2130968667;
        @android.support.annotation.f
        public static final int aN = 2130968668;
        @android.support.annotation.f
        public static final int aO = 2130968669;
        @android.support.annotation.f
        public static final int aP = 2130968670;
        @android.support.annotation.f
        public static final int aQ = 2130968671;
        @android.support.annotation.f
        public static final int aR = 2130968672;
        @android.support.annotation.f
        public static final int aS = 2130968673;
        @android.support.annotation.f
        public static final int aT = 2130968674;
        @android.support.annotation.f
        public static final int aU = 2130968675;
        @android.support.annotation.f
        public static final int aV = 2130968676;
        @android.support.annotation.f
        public static final int aW = 2130968677;
        @android.support.annotation.f
        public static final int aX = 2130968678;
        @android.support.annotation.f
        public static final int aY = 2130968679;
        @android.support.annotation.f
        public static final int aZ = 2130968680;
        /**
         * Position 105 = 53 + 52*1 + 0, the first name whose first letter is b; the jump from aZ
         * (104) to ba is by one, so the value stays consecutive across the change of first letter.
         */
        @android.support.annotation.f
        public static final int ba = 2130968681;
        @android.support.annotation.f
        public static final int bb = 2130968682;
        @android.support.annotation.f
        public static final int bc = 2130968683;
        @android.support.annotation.f
        public static final int bd = 2130968684;
        @android.support.annotation.f
        public static final int be = 2130968685;
        @android.support.annotation.f
        public static final int bf = 2130968686;
        @android.support.annotation.f
        public static final int bg = 2130968687;
        @android.support.annotation.f
        public static final int bh = 2130968688;
        @android.support.annotation.f
        public static final int bi = 2130968689;
        @android.support.annotation.f
        public static final int bj = 2130968690;
        @android.support.annotation.f
        public static final int bk = 2130968691;
        @android.support.annotation.f
        public static final int bl = 2130968692;
        @android.support.annotation.f
        public static final int bm = 2130968693;
        @android.support.annotation.f
        public static final int bn = 2130968694;
        @android.support.annotation.f
        public static final int bo = 2130968695;
        @android.support.annotation.f
        public static final int bp = 2130968696;
        @android.support.annotation.f
        public static final int bq = 2130968697;
        @android.support.annotation.f
        public static final int br = 2130968698;
        @android.support.annotation.f
        public static final int bs = 2130968699;
        @android.support.annotation.f
        public static final int bt = 2130968700;
        @android.support.annotation.f
        public static final int bu = 2130968701;
        @android.support.annotation.f
        public static final int bv = 2130968702;
        @android.support.annotation.f
        public static final int bw = 2130968703;
        @android.support.annotation.f
        public static final int bx = 2130968704;
        @android.support.annotation.f
        public static final int by = 2130968705;
        @android.support.annotation.f
        public static final int bz = 2130968706;
        @android.support.annotation.f
        public static final int bA = 2130968707;
        @android.support.annotation.f
        public static final int bB = 2130968708;
        @android.support.annotation.f
        public static final int bC = 2130968709;
        @android.support.annotation.f
        public static final int bD = 2130968710;
        @android.support.annotation.f
        public static final int bE = 2130968711;
        @android.support.annotation.f
        public static final int bF = 2130968712;
        @android.support.annotation.f
        public static final int bG = 2130968713;
        @android.support.annotation.f
        public static final int bH = 2130968714;
        @android.support.annotation.f
        public static final int bI = 2130968715;
        @android.support.annotation.f
        public static final int bJ = 2130968716;
        @android.support.annotation.f
        public static final int bK = 2130968717;
        @android.support.annotation.f
        public static final int bL = 2130968718;
        @android.support.annotation.f
        public static final int bM = 2130968719;
        @android.support.annotation.f
        public static final int bN = 2130968720;
        @android.support.annotation.f
        public static final int bO = 2130968721;
        @android.support.annotation.f
        public static final int bP = 2130968722;
        @android.support.annotation.f
        public static final int bQ = 2130968723;
        @android.support.annotation.f
        public static final int bR = 2130968724;
        @android.support.annotation.f
        public static final int bS = 2130968725;
        @android.support.annotation.f
        public static final int bT = 2130968726;
        @android.support.annotation.f
        public static final int bU = 2130968727;
        @android.support.annotation.f
        public static final int bV = 2130968728;
        @android.support.annotation.f
        public static final int bW = 2130968729;
        @android.support.annotation.f
        public static final int bX = 2130968730;
        @android.support.annotation.f
        public static final int bY = 2130968731;
        @android.support.annotation.f
        public static final int bZ = 2130968732;
        @android.support.annotation.f
        public static final int ca = 2130968733;
        @android.support.annotation.f
        public static final int cb = 2130968734;
        @android.support.annotation.f
        public static final int cc = 2130968735;
        @android.support.annotation.f
        public static final int cd = 2130968736;
        @android.support.annotation.f
        public static final int ce = 2130968737;
        @android.support.annotation.f
        public static final int cf = 2130968738;
        @android.support.annotation.f
        public static final int cg = 2130968739;
        @android.support.annotation.f
        public static final int ch = 2130968740;
        @android.support.annotation.f
        public static final int ci = 2130968741;
        @android.support.annotation.f
        public static final int cj = 2130968742;
        @android.support.annotation.f
        public static final int ck = 2130968743;
        @android.support.annotation.f
        public static final int cl = 2130968744;
        @android.support.annotation.f
        public static final int cm = 2130968745;
        @android.support.annotation.f
        public static final int cn = 2130968746;
        @android.support.annotation.f
        public static final int co = 2130968747;
        @android.support.annotation.f
        public static final int cp = 2130968748;
        @android.support.annotation.f
        public static final int cq = 2130968749;
        @android.support.annotation.f
        public static final int cr = 2130968750;
        @android.support.annotation.f
        public static final int cs = 2130968751;
        @android.support.annotation.f
        public static final int ct = 2130968752;
        @android.support.annotation.f
        public static final int cu = 2130968753;
        @android.support.annotation.f
        public static final int cv = 2130968754;
        @android.support.annotation.f
        public static final int cw = 2130968755;
        @android.support.annotation.f
        public static final int cx = 2130968756;
        @android.support.annotation.f
        public static final int cy = 2130968757;
        @android.support.annotation.f
        public static final int cz = 2130968758;
        @android.support.annotation.f
        public static final int cA = 2130968759;
        @android.support.annotation.f
        public static final int cB = 2130968760;
        @android.support.annotation.f
        public static final int cC = 2130968761;
        @android.support.annotation.f
        public static final int cD = 2130968762;
        @android.support.annotation.f
        public static final int cE = 2130968763;
        @android.support.annotation.f
        public static final int cF = 2130968764;
        @android.support.annotation.f
        public static final int cG = 2130968765;
        @android.support.annotation.f
        public static final int cH = 2130968766;
        @android.support.annotation.f
        public static final int cI = 2130968767;
        @android.support.annotation.f
        public static final int cJ = 2130968768;
        @android.support.annotation.f
        public static final int cK = 2130968769;
        @android.support.annotation.f
        public static final int cL = 2130968770;
        @android.support.annotation.f
        public static final int cM = 2130968771;
        @android.support.annotation.f
        public static final int cN = 2130968772;
        @android.support.annotation.f
        public static final int cO = 2130968773;
        @android.support.annotation.f
        public static final int cP = 2130968774;
        @android.support.annotation.f
        public static final int cQ = 2130968775;
        @android.support.annotation.f
        public static final int cR = 2130968776;
        @android.support.annotation.f
        public static final int cS = 2130968777;
        @android.support.annotation.f
        public static final int cT = 2130968778;
        @android.support.annotation.f
        public static final int cU = 2130968779;
        @android.support.annotation.f
        public static final int cV = 2130968780;
        @android.support.annotation.f
        public static final int cW = 2130968781;
        @android.support.annotation.f
        public static final int cX = 2130968782;
        @android.support.annotation.f
        public static final int cY = 2130968783;
        @android.support.annotation.f
        public static final int cZ = 2130968784;
        @android.support.annotation.f
        public static final int da = 2130968785;
        @android.support.annotation.f
        public static final int db = 2130968786;
        @android.support.annotation.f
        public static final int dc = 2130968787;
        @android.support.annotation.f
        public static final int dd = 2130968788;
        @android.support.annotation.f
        public static final int de = 2130968789;
        @android.support.annotation.f
        public static final int df = 2130968790;
        @android.support.annotation.f
        public static final int dg = 2130968791;
        @android.support.annotation.f
        public static final int dh = 2130968792;
        @android.support.annotation.f
        public static final int di = 2130968793;
        @android.support.annotation.f
        public static final int dj = 2130968794;
        @android.support.annotation.f
        public static final int dk = 2130968795;
        @android.support.annotation.f
        public static final int dl = 2130968796;
        @android.support.annotation.f
        public static final int dm = 2130968797;
        @android.support.annotation.f
        public static final int dn = 2130968798;
        /**
         * The name do is a Java keyword, so this field carries a trailing underscore; it still
         * takes the slot of do in the sequence, position 53 + 52*3 + 14 = 223, giving 2130968576 +
         * 223 = 2130968799. A lookup by the sequence must use do_ as the name.
         */
        @android.support.annotation.f
        public static final int do_ = 2130968799;
        @android.support.annotation.f
        public static final int dp = 2130968800;
        @android.support.annotation.f
        public static final int dq = 2130968801;
        @android.support.annotation.f
        public static final int dr = 2130968802;
        @android.support.annotation.f
        public static final int ds = 2130968803;
        @android.support.annotation.f
        public static final int dt = 2130968804;
        @android.support.annotation.f
        public static final int du = 2130968805;
        @android.support.annotation.f
        public static final int dv = 2130968806;
        @android.support.annotation.f
        public static final int dw = 2130968807;
        @android.support.annotation.f
        public static final int dx = 2130968808;
        @android.support.annotation.f
        public static final int dy = 2130968809;
        @android.support.annotation.f
        public static final int dz = 2130968810;
        @android.support.annotation.f
        public static final int dA = 2130968811;
        @android.support.annotation.f
        public static final int dB = 2130968812;
        @android.support.annotation.f
        public static final int dC = 2130968813;
        @android.support.annotation.f
        public static final int dD = 2130968814;
        @android.support.annotation.f
        public static final int dE = 2130968815;
        @android.support.annotation.f
        public static final int dF = 2130968816;
        @android.support.annotation.f
        public static final int dG = 2130968817;
        @android.support.annotation.f
        public static final int dH = 2130968818;
        @android.support.annotation.f
        public static final int dI = 2130968819;
        @android.support.annotation.f
        public static final int dJ = 2130968820;
        @android.support.annotation.f
        public static final int dK = 2130968821;
        @android.support.annotation.f
        public static final int dL = 2130968822;
        @android.support.annotation.f
        public static final int dM = 2130968823;
        @android.support.annotation.f
        public static final int dN = 2130968824;
        @android.support.annotation.f
        public static final int dO = 2130968825;
        @android.support.annotation.f
        public static final int dP = 2130968826;
        @android.support.annotation.f
        public static final int dQ = 2130968827;
        @android.support.annotation.f
        public static final int dR = 2130968828;
        @android.support.annotation.f
        public static final int dS = 2130968829;
        @android.support.annotation.f
        public static final int dT = 2130968830;
        @android.support.annotation.f
        public static final int dU = 2130968831;
        @android.support.annotation.f
        public static final int dV = 2130968832;
        @android.support.annotation.f
        public static final int dW = 2130968833;
        @android.support.annotation.f
        public static final int dX = 2130968834;
        @android.support.annotation.f
        public static final int dY = 2130968835;
        @android.support.annotation.f
        public static final int dZ = 2130968836;
        @android.support.annotation.f
        public static final int ea = 2130968837;
        @android.support.annotation.f
        public static final int eb = 2130968838;
        @android.support.annotation.f
        public static final int ec = 2130968839;
        @android.support.annotation.f
        public static final int ed = 2130968840;
        @android.support.annotation.f
        public static final int ee = 2130968841;
        @android.support.annotation.f
        public static final int ef = 2130968842;
        @android.support.annotation.f
        public static final int eg = 2130968843;
        @android.support.annotation.f
        public static final int eh = 2130968844;
        @android.support.annotation.f
        public static final int ei = 2130968845;
        @android.support.annotation.f
        public static final int ej = 2130968846;
        @android.support.annotation.f
        public static final int ek = 2130968847;
        @android.support.annotation.f
        public static final int el = 2130968848;
        @android.support.annotation.f
        public static final int em = 2130968849;
        @android.support.annotation.f
        public static final int en = 2130968850;
        @android.support.annotation.f
        public static final int eo = 2130968851;
        @android.support.annotation.f
        public static final int ep = 2130968852;
        @android.support.annotation.f
        public static final int eq = 2130968853;
        @android.support.annotation.f
        public static final int er = 2130968854;
        @android.support.annotation.f
        public static final int es = 2130968855;
        @android.support.annotation.f
        public static final int et = 2130968856;
        @android.support.annotation.f
        public static final int eu = 2130968857;
        @android.support.annotation.f
        public static final int ev = 2130968858;
        @android.support.annotation.f
        public static final int ew = 2130968859;
        @android.support.annotation.f
        public static final int ex = 2130968860;
        @android.support.annotation.f
        public static final int ey = 2130968861;
        @android.support.annotation.f
        public static final int ez = 2130968862;
        @android.support.annotation.f
        public static final int eA = 2130968863;
        @android.support.annotation.f
        public static final int eB = 2130968864;
        @android.support.annotation.f
        public static final int eC = 2130968865;
        @android.support.annotation.f
        public static final int eD = 2130968866;
        @android.support.annotation.f
        public static final int eE = 2130968867;
        @android.support.annotation.f
        public static final int eF = 2130968868;
        @android.support.annotation.f
        public static final int eG = 2130968869;
        @android.support.annotation.f
        public static final int eH = 2130968870;
        @android.support.annotation.f
        public static final int eI = 2130968871;
        @android.support.annotation.f
        public static final int eJ = 2130968872;
        @android.support.annotation.f
        public static final int eK = 2130968873;
        @android.support.annotation.f
        public static final int eL = 2130968874;
        @android.support.annotation.f
        public static final int eM = 2130968875;
        @android.support.annotation.f
        public static final int eN = 2130968876;
        @android.support.annotation.f
        public static final int eO = 2130968877;
        @android.support.annotation.f
        public static final int eP = 2130968878;
        @android.support.annotation.f
        public static final int eQ = 2130968879;
        @android.support.annotation.f
        public static final int eR = 2130968880;
        @android.support.annotation.f
        public static final int eS = 2130968881;
        @android.support.annotation.f
        public static final int eT = 2130968882;
        @android.support.annotation.f
        public static final int eU = 2130968883;
        @android.support.annotation.f
        public static final int eV = 2130968884;
        @android.support.annotation.f
        public static final int eW = 2130968885;
        @android.support.annotation.f
        public static final int eX = 2130968886;
        @android.support.annotation.f
        public static final int eY = 2130968887;
        @android.support.annotation.f
        public static final int eZ = 2130968888;
        @android.support.annotation.f
        public static final int fa = 2130968889;
        @android.support.annotation.f
        public static final int fb = 2130968890;
        @android.support.annotation.f
        public static final int fc = 2130968891;
        @android.support.annotation.f
        public static final int fd = 2130968892;
        @android.support.annotation.f
        public static final int fe = 2130968893;
        @android.support.annotation.f
        public static final int ff = 2130968894;
        @android.support.annotation.f
        public static final int fg = 2130968895;
        @android.support.annotation.f
        public static final int fh = 2130968896;
        @android.support.annotation.f
        public static final int fi = 2130968897;
        @android.support.annotation.f
        public static final int fj = 2130968898;
        @android.support.annotation.f
        public static final int fk = 2130968899;
        @android.support.annotation.f
        public static final int fl = 2130968900;
        @android.support.annotation.f
        public static final int fm = 2130968901;
        @android.support.annotation.f
        public static final int fn = 2130968902;
        @android.support.annotation.f
        public static final int fo = 2130968903;
        @android.support.annotation.f
        public static final int fp = 2130968904;
        @android.support.annotation.f
        public static final int fq = 2130968905;
        @android.support.annotation.f
        public static final int fr = 2130968906;
        @android.support.annotation.f
        public static final int fs = 2130968907;
        @android.support.annotation.f
        public static final int ft = 2130968908;
        @android.support.annotation.f
        public static final int fu = 2130968909;
        @android.support.annotation.f
        public static final int fv = 2130968910;
        @android.support.annotation.f
        public static final int fw = 2130968911;
        @android.support.annotation.f
        public static final int fx = 2130968912;
        @android.support.annotation.f
        public static final int fy = 2130968913;
        @android.support.annotation.f
        public static final int fz = 2130968914;
        @android.support.annotation.f
        public static final int fA = 2130968915;
        @android.support.annotation.f
        public static final int fB = 2130968916;
        @android.support.annotation.f
        public static final int fC = 2130968917;
        @android.support.annotation.f
        public static final int fD = 2130968918;
        @android.support.annotation.f
        public static final int fE = 2130968919;
        @android.support.annotation.f
        public static final int fF = 2130968920;
        @android.support.annotation.f
        public static final int fG = 2130968921;
        @android.support.annotation.f
        public static final int fH = 2130968922;
        @android.support.annotation.f
        public static final int fI = 2130968923;
        @android.support.annotation.f
        public static final int fJ = 2130968924;
        @android.support.annotation.f
        public static final int fK = 2130968925;
        @android.support.annotation.f
        public static final int fL = 2130968926;
        @android.support.annotation.f
        public static final int fM = 2130968927;
        @android.support.annotation.f
        public static final int fN = 2130968928;
        @android.support.annotation.f
        public static final int fO = 2130968929;
        @android.support.annotation.f
        public static final int fP = 2130968930;
        @android.support.annotation.f
        public static final int fQ = 2130968931;
        @android.support.annotation.f
        public static final int fR = 2130968932;
        @android.support.annotation.f
        public static final int fS = 2130968933;
        @android.support.annotation.f
        public static final int fT = 2130968934;
        @android.support.annotation.f
        public static final int fU = 2130968935;
        @android.support.annotation.f
        public static final int fV = 2130968936;
        @android.support.annotation.f
        public static final int fW = 2130968937;
        @android.support.annotation.f
        public static final int fX = 2130968938;
        @android.support.annotation.f
        public static final int fY = 2130968939;
        @android.support.annotation.f
        public static final int fZ = 2130968940;
        @android.support.annotation.f
        public static final int ga = 2130968941;
        @android.support.annotation.f
        public static final int gb = 2130968942;
        @android.support.annotation.f
        public static final int gc = 2130968943;
        @android.support.annotation.f
        public static final int gd = 2130968944;
        @android.support.annotation.f
        public static final int ge = 2130968945;
        @android.support.annotation.f
        public static final int gf = 2130968946;
        @android.support.annotation.f
        public static final int gg = 2130968947;
        @android.support.annotation.f
        public static final int gh = 2130968948;
        @android.support.annotation.f
        public static final int gi = 2130968949;
        @android.support.annotation.f
        public static final int gj = 2130968950;
        @android.support.annotation.f
        public static final int gk = 2130968951;
        @android.support.annotation.f
        public static final int gl = 2130968952;
        @android.support.annotation.f
        public static final int gm = 2130968953;
        @android.support.annotation.f
        public static final int gn = 2130968954;
        @android.support.annotation.f
        public static final int go = 2130968955;
        @android.support.annotation.f
        public static final int gp = 2130968956;
        @android.support.annotation.f
        public static final int gq = 2130968957;
        @android.support.annotation.f
        public static final int gr = 2130968958;
        @android.support.annotation.f
        public static final int gs = 2130968959;
        @android.support.annotation.f
        public static final int gt = 2130968960;
        @android.support.annotation.f
        public static final int gu = 2130968961;
        @android.support.annotation.f
        public static final int gv = 2130968962;
        @android.support.annotation.f
        public static final int gw = 2130968963;
        @android.support.annotation.f
        public static final int gx = 2130968964;
        @android.support.annotation.f
        public static final int gy = 2130968965;
        @android.support.annotation.f
        public static final int gz = 2130968966;
        @android.support.annotation.f
        public static final int gA = 2130968967;
        @android.support.annotation.f
        public static final int gB = 2130968968;
        @android.support.annotation.f
        public static final int gC = 2130968969;
        @android.support.annotation.f
        public static final int gD = 2130968970;
        @android.support.annotation.f
        public static final int gE = 2130968971;
        @android.support.annotation.f
        public static final int gF = 2130968972;
        @android.support.annotation.f
        public static final int gG = 2130968973;
        @android.support.annotation.f
        public static final int gH = 2130968974;
        @android.support.annotation.f
        public static final int gI = 2130968975;
        @android.support.annotation.f
        public static final int gJ = 2130968976;
        @android.support.annotation.f
        public static final int gK = 2130968977;
        @android.support.annotation.f
        public static final int gL = 2130968978;
        @android.support.annotation.f
        public static final int gM = 2130968979;
        @android.support.annotation.f
        public static final int gN = 2130968980;
        @android.support.annotation.f
        public static final int gO = 2130968981;
        @android.support.annotation.f
        public static final int gP = 2130968982;
        @android.support.annotation.f
        public static final int gQ = 2130968983;
        @android.support.annotation.f
        public static final int gR = 2130968984;
        @android.support.annotation.f
        public static final int gS = 2130968985;
        @android.support.annotation.f
        public static final int gT = 2130968986;
        @android.support.annotation.f
        public static final int gU = 2130968987;
        @android.support.annotation.f
        public static final int gV = 2130968988;
        @android.support.annotation.f
        public static final int gW = 2130968989;
        @android.support.annotation.f
        public static final int gX = 2130968990;
        @android.support.annotation.f
        public static final int gY = 2130968991;
        @android.support.annotation.f
        public static final int gZ = 2130968992;
        @android.support.annotation.f
        public static final int ha = 2130968993;
        @android.support.annotation.f
        public static final int hb = 2130968994;
        @android.support.annotation.f
        public static final int hc = 2130968995;
        @android.support.annotation.f
        public static final int hd = 2130968996;
        @android.support.annotation.f
        public static final int he = 2130968997;
        @android.support.annotation.f
        public static final int hf = 2130968998;
        @android.support.annotation.f
        public static final int hg = 2130968999;
        @android.support.annotation.f
        public static final int hh = 2130969000;
        @android.support.annotation.f
        public static final int hi = 2130969001;
        @android.support.annotation.f
        public static final int hj = 2130969002;
        @android.support.annotation.f
        public static final int hk = 2130969003;
        @android.support.annotation.f
        public static final int hl = 2130969004;
        @android.support.annotation.f
        public static final int hm = 2130969005;
        @android.support.annotation.f
        public static final int hn = 2130969006;
        @android.support.annotation.f
        public static final int ho = 2130969007;
        @android.support.annotation.f
        public static final int hp = 2130969008;
        @android.support.annotation.f
        public static final int hq = 2130969009;
        @android.support.annotation.f
        public static final int hr = 2130969010;
        @android.support.annotation.f
        public static final int hs = 2130969011;
        @android.support.annotation.f
        public static final int ht = 2130969012;
        @android.support.annotation.f
        public static final int hu = 2130969013;
        @android.support.annotation.f
        public static final int hv = 2130969014;
        @android.support.annotation.f
        public static final int hw = 2130969015;
        @android.support.annotation.f
        public static final int hx = 2130969016;
        @android.support.annotation.f
        public static final int hy = 2130969017;
        @android.support.annotation.f
        public static final int hz = 2130969018;
        @android.support.annotation.f
        public static final int hA = 2130969019;
        @android.support.annotation.f
        public static final int hB = 2130969020;
        @android.support.annotation.f
        public static final int hC = 2130969021;
        @android.support.annotation.f
        public static final int hD = 2130969022;
        @android.support.annotation.f
        public static final int hE = 2130969023;
        @android.support.annotation.f
        public static final int hF = 2130969024;
        @android.support.annotation.f
        public static final int hG = 2130969025;
        @android.support.annotation.f
        public static final int hH = 2130969026;
        @android.support.annotation.f
        public static final int hI = 2130969027;
        @android.support.annotation.f
        public static final int hJ = 2130969028;
        @android.support.annotation.f
        public static final int hK = 2130969029;
        @android.support.annotation.f
        public static final int hL = 2130969030;
        @android.support.annotation.f
        public static final int hM = 2130969031;
        @android.support.annotation.f
        public static final int hN = 2130969032;
        @android.support.annotation.f
        public static final int hO = 2130969033;
        @android.support.annotation.f
        public static final int hP = 2130969034;
        @android.support.annotation.f
        public static final int hQ = 2130969035;
        @android.support.annotation.f
        public static final int hR = 2130969036;
        @android.support.annotation.f
        public static final int hS = 2130969037;
        @android.support.annotation.f
        public static final int hT = 2130969038;
        @android.support.annotation.f
        public static final int hU = 2130969039;
        @android.support.annotation.f
        public static final int hV = 2130969040;
        @android.support.annotation.f
        public static final int hW = 2130969041;
        @android.support.annotation.f
        public static final int hX = 2130969042;
        @android.support.annotation.f
        public static final int hY = 2130969043;
        @android.support.annotation.f
        public static final int hZ = 2130969044;
        @android.support.annotation.f
        public static final int ia = 2130969045;
        @android.support.annotation.f
        public static final int ib = 2130969046;
        @android.support.annotation.f
        public static final int ic = 2130969047;
        @android.support.annotation.f
        public static final int id = 2130969048;
        @android.support.annotation.f
        public static final int ie = 2130969049;
        /**
         * if is the only other two-letter Java keyword the sequence reaches, hence if_; its slot
         * is 53 + 52*8 + 5 = 474, and 2130968576 + 474 = 2130969050 matches the literal.
         */
        @android.support.annotation.f
        public static final int if_ = 2130969050;
        @android.support.annotation.f
        public static final int ig = 2130969051;
        @android.support.annotation.f
        public static final int ih = 2130969052;
        @android.support.annotation.f
        public static final int ii = 2130969053;
        @android.support.annotation.f
        public static final int ij = 2130969054;
        @android.support.annotation.f
        public static final int ik = 2130969055;
        @android.support.annotation.f
        public static final int il = 2130969056;
        @android.support.annotation.f
        public static final int im = 2130969057;
        /**
         * Names such as in, is, id and as are not Java keywords, so unlike do_ and if_ they need
         * no underscore.
         */
        @android.support.annotation.f
        public static final int in = 2130969058;
        @android.support.annotation.f
        public static final int io = 2130969059;
        @android.support.annotation.f
        public static final int ip = 2130969060;
        @android.support.annotation.f
        public static final int iq = 2130969061;
        @android.support.annotation.f
        public static final int ir = 2130969062;
        @android.support.annotation.f
        public static final int is = 2130969063;
        @android.support.annotation.f
        public static final int it = 2130969064;
        @android.support.annotation.f
        public static final int iu = 2130969065;
        @android.support.annotation.f
        public static final int iv = 2130969066;
        @android.support.annotation.f
        public static final int iw = 2130969067;
        @android.support.annotation.f
        public static final int ix = 2130969068;
        @android.support.annotation.f
        public static final int iy = 2130969069;
        @android.support.annotation.f
        public static final int iz = 2130969070;
        @android.support.annotation.f
        public static final int iA = 2130969071;
        @android.support.annotation.f
        public static final int iB = 2130969072;
        @android.support.annotation.f
        public static final int iC = 2130969073;
        @android.support.annotation.f
        public static final int iD = 2130969074;
        @android.support.annotation.f
        public static final int iE = 2130969075;
        @android.support.annotation.f
        public static final int iF = 2130969076;
        @android.support.annotation.f
        public static final int iG = 2130969077;
        @android.support.annotation.f
        public static final int iH = 2130969078;
        @android.support.annotation.f
        public static final int iI = 2130969079;
    }

    /**
     * Smallest group: five constants a to e, from 2131034113 to 2131034117. Its first value is
     * exactly 65536 above the first value of AttrRes (2131034113 − 2130968577 = 65536). The
     * annotation h is not imported, so it is written out in full on each field.
     */
    public static final class BoolRes {
        /**
         * Position 1 of this group: 2131034112 + 1. The same position rule as in AttrRes applies,
         * with 2131034112 as the base.
         */
        @android.support.annotation.h
        public static final int a = 2131034113;
        @android.support.annotation.h
        public static final int b = 2131034114;
        @android.support.annotation.h
        public static final int c = 2131034115;
        @android.support.annotation.h
        public static final int d = 2131034116;
        /**
         * Last of the five: 2131034112 + 5 = 2131034117.
         */
        @android.support.annotation.h
        public static final int e = 2131034117;
    }

    /**
     * Group of 230 constants from 2131099649 (a) to 2131099878 (dv), every field tagged with the
     * imported annotation m. Its first value lies 65536 above that of BoolRes. The position of a
     * name is its value minus 2131099648, computed with the same letter sequence as AttrRes.
     */
    public static final class ColorRes {
        /**
         * First value, 2131099648 + 1. Values here never collide with another group, since the
         * next group starts 131072 higher and this one spans only 230.
         */
        @m
        public static final int a = 2131099649;
        @m
        public static final int b = 2131099650;
        @m
        public static final int c = 2131099651;
        @m
        public static final int d = 2131099652;
        @m
        public static final int e = 2131099653;
        @m
        public static final int f = 2131099654;
        @m
        public static final int g = 2131099655;
        @m
        public static final int h = 2131099656;
        @m
        public static final int i = 2131099657;
        @m
        public static final int j = 2131099658;
        @m
        public static final int k = 2131099659;
        @m
        public static final int l = 2131099660;
        @m
        public static final int m = 2131099661;
        @m
        public static final int n = 2131099662;
        @m
        public static final int o = 2131099663;
        @m
        public static final int p = 2131099664;
        @m
        public static final int q = 2131099665;
        @m
        public static final int r = 2131099666;
        @m
        public static final int s = 2131099667;
        @m
        public static final int t = 2131099668;
        @m
        public static final int u = 2131099669;
        @m
        public static final int v = 2131099670;
        @m
        public static final int w = 2131099671;
        @m
        public static final int x = 2131099672;
        @m
        public static final int y = 2131099673;
        @m
        public static final int z = 2131099674;
        /**
         * Position 27 again marks the first uppercase name: 2131099648 + 27 = 2131099675.
         */
        @m
        public static final int A = 2131099675;
        @m
        public static final int B = 2131099676;
        @m
        public static final int C = 2131099677;
        @m
        public static final int D = 2131099678;
        @m
        public static final int E = 2131099679;
        @m
        public static final int F = 2131099680;
        @m
        public static final int G = 2131099681;
        @m
        public static final int H = 2131099682;
        @m
        public static final int I = 2131099683;
        @m
        public static final int J = 2131099684;
        @m
        public static final int K = 2131099685;
        @m
        public static final int L = 2131099686;
        @m
        public static final int M = 2131099687;
        @m
        public static final int N = 2131099688;
        @m
        public static final int O = 2131099689;
        @m
        public static final int P = 2131099690;
        @m
        public static final int Q = 2131099691;
        @m
        public static final int R = 2131099692;
        @m
        public static final int S = 2131099693;
        @m
        public static final int T = 2131099694;
        @m
        public static final int U = 2131099695;
        @m
        public static final int V = 2131099696;
        @m
        public static final int W = 2131099697;
        @m
        public static final int X = 2131099698;
        @m
        public static final int Y = 2131099699;
        @m
        public static final int Z = 2131099700;
        /**
         * Position 53, first two-letter name: 2131099648 + 53 = 2131099701.
         */
        @m
        public static final int aa = 2131099701;
        @m
        public static final int ab = 2131099702;
        @m
        public static final int ac = 2131099703;
        @m
        public static final int ad = 2131099704;
        @m
        public static final int ae = 2131099705;
        @m
        public static final int af = 2131099706;
        @m
        public static final int ag = 2131099707;
        @m
        public static final int ah = 2131099708;
        @m
        public static final int ai = 2131099709;
        @m
        public static final int aj = 2131099710;
        @m
        public static final int ak = 2131099711;
        @m
        public static final int al = 2131099712;
        @m
        public static final int am = 2131099713;
        @m
        public static final int an = 2131099714;
        /**
         * This ao is a field of ColorRes and is unrelated to the ao annotation used on StringRes;
         * a reference elsewhere must say which group it means, for example ColorRes.ao.
         */
        @m
        public static final int ao = 2131099715;
        @m
        public static final int ap = 2131099716;
        @m
        public static final int aq = 2131099717;
        @m
        public static final int ar = 2131099718;
        @m
        public static final int as = 2131099719;
        @m
        public static final int at = 2131099720;
        @m
        public static final int au = 2131099721;
        @m
        public static final int av = 2131099722;
        @m
        public static final int aw = 2131099723;
        @m
        public static final int ax = 2131099724;
        @m
        public static final int ay = 2131099725;
        @m
        public static final int az = 2131099726;
        @m
        public static final int aA = 2131099727;
        @m
        public static final int aB = 2131099728;
        @m
        public static final int aC = 2131099729;
        @m
        public static final int aD = 2131099730;
        @m
        public static final int aE = 2131099731;
        @m
        public static final int aF = 2131099732;
        @m
        public static final int aG = 2131099733;
        @m
        public static final int aH = 2131099734;
        @m
        public static final int aI = 2131099735;
        @m
        public static final int aJ = 2131099736;
        @m
        public static final int aK = 2131099737;
        @m
        public static final int aL = 2131099738;
        @m
        public static final int aM = 2131099739;
        @m
        public static final int aN = 2131099740;
        @m
        public static final int aO = 2131099741;
        @m
        public static final int aP = 2131099742;
        @m
        public static final int aQ = 2131099743;
        @m
        public static final int aR = 2131099744;
        @m
        public static final int aS = 2131099745;
        @m
        public static final int aT = 2131099746;
        @m
        public static final int aU = 2131099747;
        @m
        public static final int aV = 2131099748;
        @m
        public static final int aW = 2131099749;
        @m
        public static final int aX = 2131099750;
        @m
        public static final int aY = 2131099751;
        @m
        public static final int aZ = 2131099752;
        @m
        public static final int ba = 2131099753;
        @m
        public static final int bb = 2131099754;
        @m
        public static final int bc = 2131099755;
        @m
        public static final int bd = 2131099756;
        @m
        public static final int be = 2131099757;
        @m
        public static final int bf = 2131099758;
        @m
        public static final int bg = 2131099759;
        @m
        public static final int bh = 2131099760;
        @m
        public static final int bi = 2131099761;
        @m
        public static final int bj = 2131099762;
        @m
        public static final int bk = 2131099763;
        @m
        public static final int bl = 2131099764;
        @m
        public static final int bm = 2131099765;
        @m
        public static final int bn = 2131099766;
        @m
        public static final int bo = 2131099767;
        @m
        public static final int bp = 2131099768;
        @m
        public static final int bq = 2131099769;
        @m
        public static final int br = 2131099770;
        @m
        public static final int bs = 2131099771;
        @m
        public static final int bt = 2131099772;
        @m
        public static final int bu = 2131099773;
        @m
        public static final int bv = 2131099774;
        @m
        public static final int bw = 2131099775;
        @m
        public static final int bx = 2131099776;
        @m
        public static final int by = 2131099777;
        @m
        public static final int bz = 2131099778;
        @m
        public static final int bA = 2131099779;
        @m
        public static final int bB = 2131099780;
        @m
        public static final int bC = 2131099781;
        @m
        public static final int bD = 2131099782;
        @m
        public static final int bE = 2131099783;
        @m
        public static final int bF = 2131099784;
        @m
        public static final int bG = 2131099785;
        @m
        public static final int bH = 2131099786;
        @m
        public static final int bI = 2131099787;
        @m
        public static final int bJ = 2131099788;
        @m
        public static final int bK = 2131099789;
        @m
        public static final int bL = 2131099790;
        @m
        public static final int bM = 2131099791;
        @m
        public static final int bN = 2131099792;
        @m
        public static final int bO = 2131099793;
        @m
        public static final int bP = 2131099794;
        @m
        public static final int bQ = 2131099795;
        @m
        public static final int bR = 2131099796;
        @m
        public static final int bS = 2131099797;
        @m
        public static final int bT = 2131099798;
        @m
        public static final int bU = 2131099799;
        @m
        public static final int bV = 2131099800;
        @m
        public static final int bW = 2131099801;
        @m
        public static final int bX = 2131099802;
        @m
        public static final int bY = 2131099803;
        @m
        public static final int bZ = 2131099804;
        @m
        public static final int ca = 2131099805;
        @m
        public static final int cb = 2131099806;
        @m
        public static final int cc = 2131099807;
        @m
        public static final int cd = 2131099808;
        @m
        public static final int ce = 2131099809;
        @m
        public static final int cf = 2131099810;
        @m
        public static final int cg = 2131099811;
        @m
        public static final int ch = 2131099812;
        @m
        public static final int ci = 2131099813;
        @m
        public static final int cj = 2131099814;
        @m
        public static final int ck = 2131099815;
        @m
        public static final int cl = 2131099816;
        @m
        public static final int cm = 2131099817;
        @m
        public static final int cn = 2131099818;
        @m
        public static final int co = 2131099819;
        @m
        public static final int cp = 2131099820;
        @m
        public static final int cq = 2131099821;
        @m
        public static final int cr = 2131099822;
        @m
        public static final int cs = 2131099823;
        @m
        public static final int ct = 2131099824;
        @m
        public static final int cu = 2131099825;
        @m
        public static final int cv = 2131099826;
        @m
        public static final int cw = 2131099827;
        @m
        public static final int cx = 2131099828;
        @m
        public static final int cy = 2131099829;
        @m
        public static final int cz = 2131099830;
        @m
        public static final int cA = 2131099831;
        @m
        public static final int cB = 2131099832;
        @m
        public static final int cC = 2131099833;
        @m
        public static final int cD = 2131099834;
        @m
        public static final int cE = 2131099835;
        @m
        public static final int cF = 2131099836;
        @m
        public static final int cG = 2131099837;
        @m
        public static final int cH = 2131099838;
        @m
        public static final int cI = 2131099839;
        @m
        public static final int cJ = 2131099840;
        @m
        public static final int cK = 2131099841;
        @m
        public static final int cL = 2131099842;
        @m
        public static final int cM = 2131099843;
        @m
        public static final int cN = 2131099844;
        @m
        public static final int cO = 2131099845;
        @m
        public static final int cP = 2131099846;
        @m
        public static final int cQ = 2131099847;
        @m
        public static final int cR = 2131099848;
        @m
        public static final int cS = 2131099849;
        @m
        public static final int cT = 2131099850;
        @m
        public static final int cU = 2131099851;
        @m
        public static final int cV = 2131099852;
        @m
        public static final int cW = 2131099853;
        @m
        public static final int cX = 2131099854;
        @m
        public static final int cY = 2131099855;
        @m
        public static final int cZ = 2131099856;
        @m
        public static final int da = 2131099857;
        @m
        public static final int db = 2131099858;
        @m
        public static final int dc = 2131099859;
        @m
        public static final int dd = 2131099860;
        @m
        public static final int de = 2131099861;
        @m
        public static final int df = 2131099862;
        @m
        public static final int dg = 2131099863;
        @m
        public static final int dh = 2131099864;
        @m
        public static final int di = 2131099865;
        @m
        public static final int dj = 2131099866;
        @m
        public static final int dk = 2131099867;
        @m
        public static final int dl = 2131099868;
        @m
        public static final int dm = 2131099869;
        @m
        public static final int dn = 2131099870;
        /**
         * Keyword-avoiding name for do, slot 223 as in AttrRes: 2131099648 + 223 = 2131099871.
         */
        @m
        public static final int do_ = 2131099871;
        @m
        public static final int dp = 2131099872;
        @m
        public static final int dq = 2131099873;
        @m
        public static final int dr = 2131099874;
        @m
        public static final int ds = 2131099875;
        @m
        public static final int dt = 2131099876;
        @m
        public static final int du = 2131099877;
        /**
         * Last color entry: d is index 3 and v index 21, so 53 + 156 + 21 = 230 and 2131099648 +
         * 230 = 2131099878, matching the group count.
         */
        @m
        public static final int dv = 2131099878;
    }

    /**
     * Group of 198 constants from 2131230721 (a) to 2131230918 (cP), each tagged with the imported
     * annotation n. Its first value is 131072, twice 65536, above that of ColorRes. Position
     * equals value minus 2131230720.
     */
    public static final class DrawableRes {
        /**
         * Position 1: 2131230720 + 1 = 2131230721.
         */
        @n
        public static final int a = 2131230721;
        @n
        public static final int b = 2131230722;
        @n
        public static final int c = 2131230723;
        @n
        public static final int d = 2131230724;
        @n
        public static final int e = 2131230725;
        @n
        public static final int f = 2131230726;
        @n
        public static final int g = 2131230727;
        @n
        public static final int h = 2131230728;
        @n
        public static final int i = 2131230729;
        @n
        public static final int j = 2131230730;
        @n
        public static final int k = 2131230731;
        @n
        public static final int l = 2131230732;
        @n
        public static final int m = 2131230733;
        /**
         * The field n carries the annotation n; as with m in ColorRes, the type and the field live
         * in separate name spaces.
         */
        @n
        public static final int n = 2131230734;
        @n
        public static final int o = 2131230735;
        @n
        public static final int p = 2131230736;
        @n
        public static final int q = 2131230737;
        @n
        public static final int r = 2131230738;
        @n
        public static final int s = 2131230739;
        @n
        public static final int t = 2131230740;
        @n
        public static final int u = 2131230741;
        @n
        public static final int v = 2131230742;
        @n
        public static final int w = 2131230743;
        @n
        public static final int x = 2131230744;
        @n
        public static final int y = 2131230745;
        @n
        public static final int z = 2131230746;
        /**
         * First uppercase name, position 27: 2131230720 + 27 = 2131230747.
         */
        @n
        public static final int A = 2131230747;
        @n
        public static final int B = 2131230748;
        @n
        public static final int C = 2131230749;
        @n
        public static final int D = 2131230750;
        @n
        public static final int E = 2131230751;
        @n
        public static final int F = 2131230752;
        @n
        public static final int G = 2131230753;
        @n
        public static final int H = 2131230754;
        @n
        public static final int I = 2131230755;
        @n
        public static final int J = 2131230756;
        @n
        public static final int K = 2131230757;
        @n
        public static final int L = 2131230758;
        @n
        public static final int M = 2131230759;
        @n
        public static final int N = 2131230760;
        @n
        public static final int O = 2131230761;
        @n
        public static final int P = 2131230762;
        @n
        public static final int Q = 2131230763;
        @n
        public static final int R = 2131230764;
        @n
        public static final int S = 2131230765;
        @n
        public static final int T = 2131230766;
        @n
        public static final int U = 2131230767;
        @n
        public static final int V = 2131230768;
        @n
        public static final int W = 2131230769;
        @n
        public static final int X = 2131230770;
        @n
        public static final int Y = 2131230771;
        @n
        public static final int Z = 2131230772;
        /**
         * First two-letter name, position 53: 2131230773.
         */
        @n
        public static final int aa = 2131230773;
        @n
        public static final int ab = 2131230774;
        @n
        public static final int ac = 2131230775;
        @n
        public static final int ad = 2131230776;
        @n
        public static final int ae = 2131230777;
        @n
        public static final int af = 2131230778;
        @n
        public static final int ag = 2131230779;
        @n
        public static final int ah = 2131230780;
        @n
        public static final int ai = 2131230781;
        @n
        public static final int aj = 2131230782;
        @n
        public static final int ak = 2131230783;
        @n
        public static final int al = 2131230784;
        @n
        public static final int am = 2131230785;
        @n
        public static final int an = 2131230786;
        @n
        public static final int ao = 2131230787;
        @n
        public static final int ap = 2131230788;
        @n
        public static final int aq = 2131230789;
        @n
        public static final int ar = 2131230790;
        @n
        public static final int as = 2131230791;
        @n
        public static final int at = 2131230792;
        @n
        public static final int au = 2131230793;
        @n
        public static final int av = 2131230794;
        @n
        public static final int aw = 2131230795;
        @n
        public static final int ax = 2131230796;
        @n
        public static final int ay = 2131230797;
        @n
        public static final int az = 2131230798;
        @n
        public static final int aA = 2131230799;
        @n
        public static final int aB = 2131230800;
        @n
        public static final int aC = 2131230801;
        @n
        public static final int aD = 2131230802;
        @n
        public static final int aE = 2131230803;
        @n
        public static final int aF = 2131230804;
        @n
        public static final int aG = 2131230805;
        @n
        public static final int aH = 2131230806;
        @n
        public static final int aI = 2131230807;
        @n
        public static final int aJ = 2131230808;
        @n
        public static final int aK = 2131230809;
        @n
        public static final int aL = 2131230810;
        @n
        public static final int aM = 2131230811;
        @n
        public static final int aN = 2131230812;
        @n
        public static final int aO = 2131230813;
        @n
        public static final int aP = 2131230814;
        @n
        public static final int aQ = 2131230815;
        @n
        public static final int aR = 2131230816;
        @n
        public static final int aS = 2131230817;
        @n
        public static final int aT = 2131230818;
        @n
        public static final int aU = 2131230819;
        @n
        public static final int aV = 2131230820;
        @n
        public static final int aW = 2131230821;
        @n
        public static final int aX = 2131230822;
        @n
        public static final int aY = 2131230823;
        @n
        public static final int aZ = 2131230824;
        @n
        public static final int ba = 2131230825;
        @n
        public static final int bb = 2131230826;
        @n
        public static final int bc = 2131230827;
        @n
        public static final int bd = 2131230828;
        @n
        public static final int be = 2131230829;
        @n
        public static final int bf = 2131230830;
        @n
        public static final int bg = 2131230831;
        @n
        public static final int bh = 2131230832;
        @n
        public static final int bi = 2131230833;
        @n
        public static final int bj = 2131230834;
        @n
        public static final int bk = 2131230835;
        @n
        public static final int bl = 2131230836;
        @n
        public static final int bm = 2131230837;
        @n
        public static final int bn = 2131230838;
        @n
        public static final int bo = 2131230839;
        @n
        public static final int bp = 2131230840;
        @n
        public static final int bq = 2131230841;
        @n
        public static final int br = 2131230842;
        @n
        public static final int bs = 2131230843;
        @n
        public static final int bt = 2131230844;
        @n
        public static final int bu = 2131230845;
        @n
        public static final int bv = 2131230846;
        @n
        public static final int bw = 2131230847;
        @n
        public static final int bx = 2131230848;
        @n
        public static final int by = 2131230849;
        @n
        public static final int bz = 2131230850;
        @n
        public static final int bA = 2131230851;
        @n
        public static final int bB = 2131230852;
        @n
        public static final int bC = 2131230853;
        @n
        public static final int bD = 2131230854;
        @n
        public static final int bE = 2131230855;
        @n
        public static final int bF = 2131230856;
        @n
        public static final int bG = 2131230857;
        @n
        public static final int bH = 2131230858;
        @n
        public static final int bI = 2131230859;
        @n
        public static final int bJ = 2131230860;
        @n
        public static final int bK = 2131230861;
        @n
        public static final int bL = 2131230862;
        @n
        public static final int bM = 2131230863;
        @n
        public static final int bN = 2131230864;
        @n
        public static final int bO = 2131230865;
        @n
        public static final int bP = 2131230866;
        @n
        public static final int bQ = 2131230867;
        @n
        public static final int bR = 2131230868;
        @n
        public static final int bS = 2131230869;
        @n
        public static final int bT = 2131230870;
        @n
        public static final int bU = 2131230871;
        @n
        public static final int bV = 2131230872;
        @n
        public static final int bW = 2131230873;
        @n
        public static final int bX = 2131230874;
        @n
        public static final int bY = 2131230875;
        @n
        public static final int bZ = 2131230876;
        @n
        public static final int ca = 2131230877;
        @n
        public static final int cb = 2131230878;
        @n
        public static final int cc = 2131230879;
        @n
        public static final int cd = 2131230880;
        @n
        public static final int ce = 2131230881;
        @n
        public static final int cf = 2131230882;
        @n
        public static final int cg = 2131230883;
        @n
        public static final int ch = 2131230884;
        @n
        public static final int ci = 2131230885;
        @n
        public static final int cj = 2131230886;
        @n
        public static final int ck = 2131230887;
        @n
        public static final int cl = 2131230888;
        @n
        public static final int cm = 2131230889;
        @n
        public static final int cn = 2131230890;
        @n
        public static final int co = 2131230891;
        @n
        public static final int cp = 2131230892;
        @n
        public static final int cq = 2131230893;
        @n
        public static final int cr = 2131230894;
        @n
        public static final int cs = 2131230895;
        @n
        public static final int ct = 2131230896;
        @n
        public static final int cu = 2131230897;
        @n
        public static final int cv = 2131230898;
        @n
        public static final int cw = 2131230899;
        @n
        public static final int cx = 2131230900;
        @n
        public static final int cy = 2131230901;
        @n
        public static final int cz = 2131230902;
        @n
        public static final int cA = 2131230903;
        @n
        public static final int cB = 2131230904;
        @n
        public static final int cC = 2131230905;
        @n
        public static final int cD = 2131230906;
        @n
        public static final int cE = 2131230907;
        @n
        public static final int cF = 2131230908;
        @n
        public static final int cG = 2131230909;
        @n
        public static final int cH = 2131230910;
        @n
        public static final int cI = 2131230911;
        @n
        public static final int cJ = 2131230912;
        @n
        public static final int cK = 2131230913;
        @n
        public static final int cL = 2131230914;
        @n
        public static final int cM = 2131230915;
        @n
        public static final int cN = 2131230916;
        @n
        public static final int cO = 2131230917;
        /**
         * Last drawable entry: c is index 2 and P index 26 + 15 = 41, so 53 + 104 + 41 = 198 and
         * 2131230720 + 198 = 2131230918.
         */
        @n
        public static final int cP = 2131230918;
    }

    /**
     * Group of 494 constants from 2131296257 (a) to 2131296750 (iz), each tagged with the imported
     * annotation p. It starts 65536 above DrawableRes. Position equals value minus 2131296256.
     */
    public static final class IdRes {
        /**
         * Position 1: 2131296256 + 1 = 2131296257.
         */
        @p
        public static final int a = 2131296257;
        @p
        public static final int b = 2131296258;
        @p
        public static final int c = 2131296259;
        @p
        public static final int d = 2131296260;
        @p
        public static final int e = 2131296261;
        @p
        public static final int f = 2131296262;
        @p
        public static final int g = 2131296263;
        @p
        public static final int h = 2131296264;
        @p
        public static final int i = 2131296265;
        @p
        public static final int j = 2131296266;
        @p
        public static final int k = 2131296267;
        @p
        public static final int l = 2131296268;
        @p
        public static final int m = 2131296269;
        @p
        public static final int n = 2131296270;
        @p
        public static final int o = 2131296271;
        /**
         * The field p under the annotation p, again two separate namespaces in Java.
         */
        @p
        public static final int p = 2131296272;
        @p
        public static final int q = 2131296273;
        @p
        public static final int r = 2131296274;
        @p
        public static final int s = 2131296275;
        @p
        public static final int t = 2131296276;
        @p
        public static final int u = 2131296277;
        @p
        public static final int v = 2131296278;
        @p
        public static final int w = 2131296279;
        @p
        public static final int x = 2131296280;
        @p
        public static final int y = 2131296281;
        @p
        public static final int z = 2131296282;
        /**
         * First uppercase name, position 27: 2131296283.
         */
        @p
        public static final int A = 2131296283;
        @p
        public static final int B = 2131296284;
        @p
        public static final int C = 2131296285;
        @p
        public static final int D = 2131296286;
        @p
        public static final int E = 2131296287;
        @p
        public static final int F = 2131296288;
        @p
        public static final int G = 2131296289;
        @p
        public static final int H = 2131296290;
        @p
        public static final int I = 2131296291;
        @p
        public static final int J = 2131296292;
        @p
        public static final int K = 2131296293;
        @p
        public static final int L = 2131296294;
        @p
        public static final int M = 2131296295;
        @p
        public static final int N = 2131296296;
        @p
        public static final int O = 2131296297;
        @p
        public static final int P = 2131296298;
        @p
        public static final int Q = 2131296299;
        @p
        public static final int R = 2131296300;
        @p
        public static final int S = 2131296301;
        @p
        public static final int T = 2131296302;
        @p
        public static final int U = 2131296303;
        @p
        public static final int V = 2131296304;
        @p
        public static final int W = 2131296305;
        @p
        public static final int X = 2131296306;
        @p
        public static final int Y = 2131296307;
        @p
        public static final int Z = 2131296308;
        /**
         * First two-letter name, position 53: 2131296309.
         */
        @p
        public static final int aa = 2131296309;
        @p
        public static final int ab = 2131296310;
        @p
        public static final int ac = 2131296311;
        @p
        public static final int ad = 2131296312;
        @p
        public static final int ae = 2131296313;
        @p
        public static final int af = 2131296314;
        @p
        public static final int ag = 2131296315;
        @p
        public static final int ah = 2131296316;
        @p
        public static final int ai = 2131296317;
        @p
        public static final int aj = 2131296318;
        @p
        public static final int ak = 2131296319;
        @p
        public static final int al = 2131296320;
        @p
        public static final int am = 2131296321;
        @p
        public static final int an = 2131296322;
        @p
        public static final int ao = 2131296323;
        @p
        public static final int ap = 2131296324;
        @p
        public static final int aq = 2131296325;
        @p
        public static final int ar = 2131296326;
        @p
        public static final int as = 2131296327;
        @p
        public static final int at = 2131296328;
        @p
        public static final int au = 2131296329;
        @p
        public static final int av = 2131296330;
        @p
        public static final int aw = 2131296331;
        @p
        public static final int ax = 2131296332;
        @p
        public static final int ay = 2131296333;
        @p
        public static final int az = 2131296334;
        @p
        public static final int aA = 2131296335;
        @p
        public static final int aB = 2131296336;
        @p
        public static final int aC = 2131296337;
        @p
        public static final int aD = 2131296338;
        @p
        public static final int aE = 2131296339;
        @p
        public static final int aF = 2131296340;
        @p
        public static final int aG = 2131296341;
        @p
        public static final int aH = 2131296342;
        @p
        public static final int aI = 2131296343;
        @p
        public static final int aJ = 2131296344;
        @p
        public static final int aK = 2131296345;
        @p
        public static final int aL = 2131296346;
        @p
        public static final int aM = 2131296347;
        @p
        public static final int aN = 2131296348;
        @p
        public static final int aO = 2131296349;
        @p
        public static final int aP = 2131296350;
        @p
        public static final int aQ = 2131296351;
        @p
        public static final int aR = 2131296352;
        @p
        public static final int aS = 2131296353;
        @p
        public static final int aT = 2131296354;
        @p
        public static final int aU = 2131296355;
        @p
        public static final int aV = 2131296356;
        @p
        public static final int aW = 2131296357;
        @p
        public static final int aX = 2131296358;
        @p
        public static final int aY = 2131296359;
        @p
        public static final int aZ = 2131296360;
        /**
         * Position 105, the first name starting with b: 2131296256 + 105 = 2131296361.
         */
        @p
        public static final int ba = 2131296361;
        @p
        public static final int bb = 2131296362;
        @p
        public static final int bc = 2131296363;
        @p
        public static final int bd = 2131296364;
        @p
        public static final int be = 2131296365;
        @p
        public static final int bf = 2131296366;
        @p
        public static final int bg = 2131296367;
        @p
        public static final int bh = 2131296368;
        @p
        public static final int bi = 2131296369;
        @p
        public static final int bj = 2131296370;
        @p
        public static final int bk = 2131296371;
        @p
        public static final int bl = 2131296372;
        @p
        public static final int bm = 2131296373;
        @p
        public static final int bn = 2131296374;
        @p
        public static final int bo = 2131296375;
        @p
        public static final int bp = 2131296376;
        @p
        public static final int bq = 2131296377;
        @p
        public static final int br = 2131296378;
        @p
        public static final int bs = 2131296379;
        @p
        public static final int bt = 2131296380;
        @p
        public static final int bu = 2131296381;
        @p
        public static final int bv = 2131296382;
        @p
        public static final int bw = 2131296383;
        @p
        public static final int bx = 2131296384;
        @p
        public static final int by = 2131296385;
        @p
        public static final int bz = 2131296386;
        @p
        public static final int bA = 2131296387;
        @p
        public static final int bB = 2131296388;
        @p
        public static final int bC = 2131296389;
        @p
        public static final int bD = 2131296390;
        @p
        public static final int bE = 2131296391;
        @p
        public static final int bF = 2131296392;
        @p
        public static final int bG = 2131296393;
        @p
        public static final int bH = 2131296394;
        @p
        public static final int bI = 2131296395;
        @p
        public static final int bJ = 2131296396;
        @p
        public static final int bK = 2131296397;
        @p
        public static final int bL = 2131296398;
        @p
        public static final int bM = 2131296399;
        @p
        public static final int bN = 2131296400;
        @p
        public static final int bO = 2131296401;
        @p
        public static final int bP = 2131296402;
        @p
        public static final int bQ = 2131296403;
        @p
        public static final int bR = 2131296404;
        @p
        public static final int bS = 2131296405;
        @p
        public static final int bT = 2131296406;
        @p
        public static final int bU = 2131296407;
        @p
        public static final int bV = 2131296408;
        @p
        public static final int bW = 2131296409;
        @p
        public static final int bX = 2131296410;
        @p
        public static final int bY = 2131296411;
        @p
        public static final int bZ = 2131296412;
        @p
        public static final int ca = 2131296413;
        @p
        public static final int cb = 2131296414;
        @p
        public static final int cc = 2131296415;
        @p
        public static final int cd = 2131296416;
        @p
        public static final int ce = 2131296417;
        @p
        public static final int cf = 2131296418;
        @p
        public static final int cg = 2131296419;
        @p
        public static final int ch = 2131296420;
        @p
        public static final int ci = 2131296421;
        @p
        public static final int cj = 2131296422;
        @p
        public static final int ck = 2131296423;
        @p
        public static final int cl = 2131296424;
        @p
        public static final int cm = 2131296425;
        @p
        public static final int cn = 2131296426;
        @p
        public static final int co = 2131296427;
        @p
        public static final int cp = 2131296428;
        @p
        public static final int cq = 2131296429;
        @p
        public static final int cr = 2131296430;
        @p
        public static final int cs = 2131296431;
        @p
        public static final int ct = 2131296432;
        @p
        public static final int cu = 2131296433;
        @p
        public static final int cv = 2131296434;
        @p
        public static final int cw = 2131296435;
        @p
        public static final int cx = 2131296436;
        @p
        public static final int cy = 2131296437;
        @p
        public static final int cz = 2131296438;
        @p
        public static final int cA = 2131296439;
        @p
        public static final int cB = 2131296440;
        @p
        public static final int cC = 2131296441;
        @p
        public static final int cD = 2131296442;
        @p
        public static final int cE = 2131296443;
        @p
        public static final int cF = 2131296444;
        @p
        public static final int cG = 2131296445;
        @p
        public static final int cH = 2131296446;
        @p
        public static final int cI = 2131296447;
        @p
        public static final int cJ = 2131296448;
        @p
        public static final int cK = 2131296449;
        @p
        public static final int cL = 2131296450;
        @p
        public static final int cM = 2131296451;
        @p
        public static final int cN = 2131296452;
        @p
        public static final int cO = 2131296453;
        @p
        public static final int cP = 2131296454;
        @p
        public static final int cQ = 2131296455;
        @p
        public static final int cR = 2131296456;
        @p
        public static final int cS = 2131296457;
        @p
        public static final int cT = 2131296458;
        @p
        public static final int cU = 2131296459;
        @p
        public static final int cV = 2131296460;
        @p
        public static final int cW = 2131296461;
        @p
        public static final int cX = 2131296462;
        @p
        public static final int cY = 2131296463;
        @p
        public static final int cZ = 2131296464;
        @p
        public static final int da = 2131296465;
        @p
        public static final int db = 2131296466;
        @p
        public static final int dc = 2131296467;
        @p
        public static final int dd = 2131296468;
        @p
        public static final int de = 2131296469;
        @p
        public static final int df = 2131296470;
        @p
        public static final int dg = 2131296471;
        @p
        public static final int dh = 2131296472;
        @p
        public static final int di = 2131296473;
        @p
        public static final int dj = 2131296474;
        @p
        public static final int dk = 2131296475;
        @p
        public static final int dl = 2131296476;
        @p
        public static final int dm = 2131296477;
        @p
        public static final int dn = 2131296478;
        /**
         * do_ stands in for the keyword do at slot 223: 2131296256 + 223 = 2131296479.
         */
        @p
        public static final int do_ = 2131296479;
        @p
        public static final int dp = 2131296480;
        @p
        public static final int dq = 2131296481;
        @p
        public static final int dr = 2131296482;
        @p
        public static final int ds = 2131296483;
        @p
        public static final int dt = 2131296484;
        @p
        public static final int du = 2131296485;
        @p
        public static final int dv = 2131296486;
        @p
        public static final int dw = 2131296487;
        @p
        public static final int dx = 2131296488;
        @p
        public static final int dy = 2131296489;
        @p
        public static final int dz = 2131296490;
        @p
        public static final int dA = 2131296491;
        @p
        public static final int dB = 2131296492;
        @p
        public static final int dC = 2131296493;
        @p
        public static final int dD = 2131296494;
        @p
        public static final int dE = 2131296495;
        @p
        public static final int dF = 2131296496;
        @p
        public static final int dG = 2131296497;
        @p
        public static final int dH = 2131296498;
        @p
        public static final int dI = 2131296499;
        @p
        public static final int dJ = 2131296500;
        @p
        public static final int dK = 2131296501;
        @p
        public static final int dL = 2131296502;
        @p
        public static final int dM = 2131296503;
        @p
        public static final int dN = 2131296504;
        @p
        public static final int dO = 2131296505;
        @p
        public static final int dP = 2131296506;
        @p
        public static final int dQ = 2131296507;
        @p
        public static final int dR = 2131296508;
        @p
        public static final int dS = 2131296509;
        @p
        public static final int dT = 2131296510;
        @p
        public static final int dU = 2131296511;
        @p
        public static final int dV = 2131296512;
        @p
        public static final int dW = 2131296513;
        @p
        public static final int dX = 2131296514;
        @p
        public static final int dY = 2131296515;
        @p
        public static final int dZ = 2131296516;
        @p
        public static final int ea = 2131296517;
        @p
        public static final int eb = 2131296518;
        @p
        public static final int ec = 2131296519;
        @p
        public static final int ed = 2131296520;
        @p
        public static final int ee = 2131296521;
        @p
        public static final int ef = 2131296522;
        @p
        public static final int eg = 2131296523;
        @p
        public static final int eh = 2131296524;
        @p
        public static final int ei = 2131296525;
        @p
        public static final int ej = 2131296526;
        @p
        public static final int ek = 2131296527;
        @p
        public static final int el = 2131296528;
        @p
        public static final int em = 2131296529;
        @p
        public static final int en = 2131296530;
        @p
        public static final int eo = 2131296531;
        @p
        public static final int ep = 2131296532;
        @p
        public static final int eq = 2131296533;
        @p
        public static final int er = 2131296534;
        @p
        public static final int es = 2131296535;
        @p
        public static final int et = 2131296536;
        @p
        public static final int eu = 2131296537;
        @p
        public static final int ev = 2131296538;
        @p
        public static final int ew = 2131296539;
        @p
        public static final int ex = 2131296540;
        @p
        public static final int ey = 2131296541;
        @p
        public static final int ez = 2131296542;
        @p
        public static final int eA = 2131296543;
        @p
        public static final int eB = 2131296544;
        @p
        public static final int eC = 2131296545;
        @p
        public static final int eD = 2131296546;
        @p
        public static final int eE = 2131296547;
        @p
        public static final int eF = 2131296548;
        @p
        public static final int eG = 2131296549;
        @p
        public static final int eH = 2131296550;
        @p
        public static final int eI = 2131296551;
        @p
        public static final int eJ = 2131296552;
        @p
        public static final int eK = 2131296553;
        @p
        public static final int eL = 2131296554;
        @p
        public static final int eM = 2131296555;
        @p
        public static final int eN = 2131296556;
        @p
        public static final int eO = 2131296557;
        @p
        public static final int eP = 2131296558;
        @p
        public static final int eQ = 2131296559;
        @p
        public static final int eR = 2131296560;
        @p
        public static final int eS = 2131296561;
        @p
        public static final int eT = 2131296562;
        @p
        public static final int eU = 2131296563;
        @p
        public static final int eV = 2131296564;
        @p
        public static final int eW = 2131296565;
        @p
        public static final int eX = 2131296566;
        @p
        public static final int eY = 2131296567;
        @p
        public static final int eZ = 2131296568;
        @p
        public static final int fa = 2131296569;
        @p
        public static final int fb = 2131296570;
        @p
        public static final int fc = 2131296571;
        @p
        public static final int fd = 2131296572;
        @p
        public static final int fe = 2131296573;
        @p
        public static final int ff = 2131296574;
        @p
        public static final int fg = 2131296575;
        @p
        public static final int fh = 2131296576;
        @p
        public static final int fi = 2131296577;
        @p
        public static final int fj = 2131296578;
        @p
        public static final int fk = 2131296579;
        @p
        public static final int fl = 2131296580;
        @p
        public static final int fm = 2131296581;
        @p
        public static final int fn = 2131296582;
        @p
        public static final int fo = 2131296583;
        @p
        public static final int fp = 2131296584;
        @p
        public static final int fq = 2131296585;
        @p
        public static final int fr = 2131296586;
        @p
        public static final int fs = 2131296587;
        @p
        public static final int ft = 2131296588;
        @p
        public static final int fu = 2131296589;
        @p
        public static final int fv = 2131296590;
        @p
        public static final int fw = 2131296591;
        @p
        public static final int fx = 2131296592;
        @p
        public static final int fy = 2131296593;
        @p
        public static final int fz = 2131296594;
        @p
        public static final int fA = 2131296595;
        @p
        public static final int fB = 2131296596;
        @p
        public static final int fC = 2131296597;
        @p
        public static final int fD = 2131296598;
        @p
        public static final int fE = 2131296599;
        @p
        public static final int fF = 2131296600;
        @p
        public static final int fG = 2131296601;
        @p
        public static final int fH = 2131296602;
        @p
        public static final int fI = 2131296603;
        @p
        public static final int fJ = 2131296604;
        @p
        public static final int fK = 2131296605;
        @p
        public static final int fL = 2131296606;
        @p
        public static final int fM = 2131296607;
        @p
        public static final int fN = 2131296608;
        @p
        public static final int fO = 2131296609;
        @p
        public static final int fP = 2131296610;
        @p
        public static final int fQ = 2131296611;
        @p
        public static final int fR = 2131296612;
        @p
        public static final int fS = 2131296613;
        @p
        public static final int fT = 2131296614;
        @p
        public static final int fU = 2131296615;
        @p
        public static final int fV = 2131296616;
        @p
        public static final int fW = 2131296617;
        @p
        public static final int fX = 2131296618;
        @p
        public static final int fY = 2131296619;
        @p
        public static final int fZ = 2131296620;
        @p
        public static final int ga = 2131296621;
        @p
        public static final int gb = 2131296622;
        @p
        public static final int gc = 2131296623;
        @p
        public static final int gd = 2131296624;
        @p
        public static final int ge = 2131296625;
        @p
        public static final int gf = 2131296626;
        @p
        public static final int gg = 2131296627;
        @p
        public static final int gh = 2131296628;
        @p
        public static final int gi = 2131296629;
        @p
        public static final int gj = 2131296630;
        @p
        public static final int gk = 2131296631;
        @p
        public static final int gl = 2131296632;
        @p
        public static final int gm = 2131296633;
        @p
        public static final int gn = 2131296634;
        @p
        public static final int go = 2131296635;
        @p
        public static final int gp = 2131296636;
        @p
        public static final int gq = 2131296637;
        @p
        public static final int gr = 2131296638;
        @p
        public static final int gs = 2131296639;
        @p
        public static final int gt = 2131296640;
        @p
        public static final int gu = 2131296641;
        @p
        public static final int gv = 2131296642;
        @p
        public static final int gw = 2131296643;
        @p
        public static final int gx = 2131296644;
        @p
        public static final int gy = 2131296645;
        @p
        public static final int gz = 2131296646;
        @p
        public static final int gA = 2131296647;
        @p
        public static final int gB = 2131296648;
        @p
        public static final int gC = 2131296649;
        @p
        public static final int gD = 2131296650;
        @p
        public static final int gE = 2131296651;
        @p
        public static final int gF = 2131296652;
        @p
        public static final int gG = 2131296653;
        @p
        public static final int gH = 2131296654;
        @p
        public static final int gI = 2131296655;
        @p
        public static final int gJ = 2131296656;
        @p
        public static final int gK = 2131296657;
        @p
        public static final int gL = 2131296658;
        @p
        public static final int gM = 2131296659;
        @p
        public static final int gN = 2131296660;
        @p
        public static final int gO = 2131296661;
        @p
        public static final int gP = 2131296662;
        @p
        public static final int gQ = 2131296663;
        @p
        public static final int gR = 2131296664;
        @p
        public static final int gS = 2131296665;
        @p
        public static final int gT = 2131296666;
        @p
        public static final int gU = 2131296667;
        @p
        public static final int gV = 2131296668;
        @p
        public static final int gW = 2131296669;
        @p
        public static final int gX = 2131296670;
        @p
        public static final int gY = 2131296671;
        @p
        public static final int gZ = 2131296672;
        @p
        public static final int ha = 2131296673;
        @p
        public static final int hb = 2131296674;
        @p
        public static final int hc = 2131296675;
        @p
        public static final int hd = 2131296676;
        @p
        public static final int he = 2131296677;
        @p
        public static final int hf = 2131296678;
        @p
        public static final int hg = 2131296679;
        @p
        public static final int hh = 2131296680;
        @p
        public static final int hi = 2131296681;
        @p
        public static final int hj = 2131296682;
        @p
        public static final int hk = 2131296683;
        @p
        public static final int hl = 2131296684;
        @p
        public static final int hm = 2131296685;
        @p
        public static final int hn = 2131296686;
        @p
        public static final int ho = 2131296687;
        @p
        public static final int hp = 2131296688;
        @p
        public static final int hq = 2131296689;
        @p
        public static final int hr = 2131296690;
        @p
        public static final int hs = 2131296691;
        @p
        public static final int ht = 2131296692;
        @p
        public static final int hu = 2131296693;
        @p
        public static final int hv = 2131296694;
        @p
        public static final int hw = 2131296695;
        @p
        public static final int hx = 2131296696;
        @p
        public static final int hy = 2131296697;
        @p
        public static final int hz = 2131296698;
        @p
        public static final int hA = 2131296699;
        @p
        public static final int hB = 2131296700;
        @p
        public static final int hC = 2131296701;
        @p
        public static final int hD = 2131296702;
        @p
        public static final int hE = 2131296703;
        @p
        public static final int hF = 2131296704;
        @p
        public static final int hG = 2131296705;
        @p
        public static final int hH = 2131296706;
        @p
        public static final int hI = 2131296707;
        @p
        public static final int hJ = 2131296708;
        @p
        public static final int hK = 2131296709;
        @p
        public static final int hL = 2131296710;
        @p
        public static final int hM = 2131296711;
        @p
        public static final int hN = 2131296712;
        @p
        public static final int hO = 2131296713;
        @p
        public static final int hP = 2131296714;
        @p
        public static final int hQ = 2131296715;
        @p
        public static final int hR = 2131296716;
        @p
        public static final int hS = 2131296717;
        @p
        public static final int hT = 2131296718;
        @p
        public static final int hU = 2131296719;
        @p
        public static final int hV = 2131296720;
        @p
        public static final int hW = 2131296721;
        @p
        public static final int hX = 2131296722;
        @p
        public static final int hY = 2131296723;
        @p
        public static final int hZ = 2131296724;
        /**
         * ia opens the run of names starting with i: 53 + 52*8 = 469, and 2131296256 + 469 =
         * 2131296725.
         */
        @p
        public static final int ia = 2131296725;
        @p
        public static final int ib = 2131296726;
        @p
        public static final int ic = 2131296727;
        @p
        public static final int id = 2131296728;
        @p
        public static final int ie = 2131296729;
        /**
         * if_ stands in for the keyword if at slot 474: 2131296256 + 474 = 2131296730.
         */
        @p
        public static final int if_ = 2131296730;
        @p
        public static final int ig = 2131296731;
        @p
        public static final int ih = 2131296732;
        @p
        public static final int ii = 2131296733;
        @p
        public static final int ij = 2131296734;
        @p
        public static final int ik = 2131296735;
        @p
        public static final int il = 2131296736;
        @p
        public static final int im = 2131296737;
        @p
        public static final int in = 2131296738;
        @p
        public static final int io = 2131296739;
        @p
        public static final int ip = 2131296740;
        @p
        public static final int iq = 2131296741;
        @p
        public static final int ir = 2131296742;
        @p
        public static final int is = 2131296743;
        @p
        public static final int it = 2131296744;
        @p
        public static final int iu = 2131296745;
        @p
        public static final int iv = 2131296746;
        @p
        public static final int iw = 2131296747;
        @p
        public static final int ix = 2131296748;
        @p
        public static final int iy = 2131296749;
        /**
         * Last id entry: 53 + 416 + 25 = 494, and 2131296256 + 494 = 2131296750, matching the
         * group count.
         */
        @p
        public static final int iz = 2131296750;
    }

    /**
     * Group of eleven constants a to k, from 2131558401 to 2131558411, each tagged with the
     * imported annotation y. Although it is declared before LayoutRes, its values sit 65536 above
     * the first LayoutRes value, so declaration order of the groups does not follow value order.
     */
    public static final class IntegerRes {
        /**
         * Position 1: 2131558400 + 1 = 2131558401.
         */
        @y
        public static final int a = 2131558401;
        @y
        public static final int b = 2131558402;
        @y
        public static final int c = 2131558403;
        @y
        public static final int d = 2131558404;
        @y
        public static final int e = 2131558405;
        @y
        public static final int f = 2131558406;
        @y
        public static final int g = 2131558407;
        @y
        public static final int h = 2131558408;
        @y
        public static final int i = 2131558409;
        @y
        public static final int j = 2131558410;
        /**
         * Last entry, k is the eleventh letter: 2131558400 + 11 = 2131558411.
         */
        @y
        public static final int k = 2131558411;
    }

    /**
     * Largest group, 633 constants from 2131492865 (a) to 2131493497 (li), each tagged with the
     * imported annotation v. It begins 196608 (three times 65536) above IdRes. Position equals
     * value minus 2131492864, and the name sequence runs past i into j, k and l.
     */
    public static final class LayoutRes {
        /**
         * Position 1: 2131492864 + 1 = 2131492865.
         */
        @v
        public static final int a = 2131492865;
        @v
        public static final int b = 2131492866;
        @v
        public static final int c = 2131492867;
        @v
        public static final int d = 2131492868;
        @v
        public static final int e = 2131492869;
        @v
        public static final int f = 2131492870;
        @v
        public static final int g = 2131492871;
        @v
        public static final int h = 2131492872;
        @v
        public static final int i = 2131492873;
        @v
        public static final int j = 2131492874;
        @v
        public static final int k = 2131492875;
        @v
        public static final int l = 2131492876;
        @v
        public static final int m = 2131492877;
        @v
        public static final int n = 2131492878;
        @v
        public static final int o = 2131492879;
        @v
        public static final int p = 2131492880;
        @v
        public static final int q = 2131492881;
        @v
        public static final int r = 2131492882;
        @v
        public static final int s = 2131492883;
        @v
        public static final int t = 2131492884;
        @v
        public static final int u = 2131492885;
        /**
         * The field v under the annotation v; Java keeps the two names apart, so the annotation
         * still refers to the imported type.
         */
        @v
        public static final int v = 2131492886;
        @v
        public static final int w = 2131492887;
        @v
        public static final int x = 2131492888;
        /**
         * The field y is a LayoutRes constant and has no tie to the annotation y used on
         * IntegerRes.
         */
        @v
        public static final int y = 2131492889;
        @v
        public static final int z = 2131492890;
        @v
        public static final int A = 2131492891;
        @v
        public static final int B = 2131492892;
        @v
        public static final int C = 2131492893;
        @v
        public static final int D = 2131492894;
        @v
        public static final int E = 2131492895;
        @v
        public static final int F = 2131492896;
        @v
        public static final int G = 2131492897;
        @v
        public static final int H = 2131492898;
        @v
        public static final int I = 2131492899;
        @v
        public static final int J = 2131492900;
        @v
        public static final int K = 2131492901;
        @v
        public static final int L = 2131492902;
        @v
        public static final int M = 2131492903;
        @v
        public static final int N = 2131492904;
        @v
        public static final int O = 2131492905;
        @v
        public static final int P = 2131492906;
        @v
        public static final int Q = 2131492907;
        @v
        public static final int R = 2131492908;
        @v
        public static final int S = 2131492909;
        @v
        public static final int T = 2131492910;
        @v
        public static final int U = 2131492911;
        @v
        public static final int V = 2131492912;
        @v
        public static final int W = 2131492913;
        @v
        public static final int X = 2131492914;
        @v
        public static final int Y = 2131492915;
        @v
        public static final int Z = 2131492916;
        /**
         * First two-letter name, position 53: 2131492864 + 53 = 2131492917.
         */
        @v
        public static final int aa = 2131492917;
        @v
        public static final int ab = 2131492918;
        @v
        public static final int ac = 2131492919;
        @v
        public static final int ad = 2131492920;
        @v
        public static final int ae = 2131492921;
        @v
        public static final int af = 2131492922;
        @v
        public static final int ag = 2131492923;
        @v
        public static final int ah = 2131492924;
        @v
        public static final int ai = 2131492925;
        @v
        public static final int aj = 2131492926;
        @v
        public static final int ak = 2131492927;
        @v
        public static final int al = 2131492928;
        @v
        public static final int am = 2131492929;
        @v
        public static final int an = 2131492930;
        @v
        public static final int ao = 2131492931;
        @v
        public static final int ap = 2131492932;
        @v
        public static final int aq = 2131492933;
        @v
        public static final int ar = 2131492934;
        @v
        public static final int as = 2131492935;
        @v
        public static final int at = 2131492936;
        @v
        public static final int au = 2131492937;
        @v
        public static final int av = 2131492938;
        @v
        public static final int aw = 2131492939;
        @v
        public static final int ax = 2131492940;
        @v
        public static final int ay = 2131492941;
        @v
        public static final int az = 2131492942;
        @v
        public static final int aA = 2131492943;
        @v
        public static final int aB = 2131492944;
        @v
        public static final int aC = 2131492945;
        @v
        public static final int aD = 2131492946;
        @v
        public static final int aE = 2131492947;
        @v
        public static final int aF = 2131492948;
        @v
        public static final int aG = 2131492949;
        @v
        public static final int aH = 2131492950;
        @v
        public static final int aI = 2131492951;
        @v
        public static final int aJ = 2131492952;
        @v
        public static final int aK = 2131492953;
        @v
        public static final int aL = 2131492954;
        @v
        public static final int aM = 2131492955;
        @v
        public static final int aN = 2131492956;
        @v
        public static final int aO = 2131492957;
        @v
        public static final int aP = 2131492958;
        @v
        public static final int aQ = 2131492959;
        @v
        public static final int aR = 2131492960;
        @v
        public static final int aS = 2131492961;
        @v
        public static final int aT = 2131492962;
        @v
        public static final int aU = 2131492963;
        @v
        public static final int aV = 2131492964;
        @v
        public static final int aW = 2131492965;
        @v
        public static final int aX = 2131492966;
        @v
        public static final int aY = 2131492967;
        @v
        public static final int aZ = 2131492968;
        @v
        public static final int ba = 2131492969;
        @v
        public static final int bb = 2131492970;
        @v
        public static final int bc = 2131492971;
        @v
        public static final int bd = 2131492972;
        @v
        public static final int be = 2131492973;
        @v
        public static final int bf = 2131492974;
        @v
        public static final int bg = 2131492975;
        @v
        public static final int bh = 2131492976;
        @v
        public static final int bi = 2131492977;
        @v
        public static final int bj = 2131492978;
        @v
        public static final int bk = 2131492979;
        @v
        public static final int bl = 2131492980;
        @v
        public static final int bm = 2131492981;
        @v
        public static final int bn = 2131492982;
        @v
        public static final int bo = 2131492983;
        @v
        public static final int bp = 2131492984;
        @v
        public static final int bq = 2131492985;
        @v
        public static final int br = 2131492986;
        @v
        public static final int bs = 2131492987;
        @v
        public static final int bt = 2131492988;
        @v
        public static final int bu = 2131492989;
        @v
        public static final int bv = 2131492990;
        @v
        public static final int bw = 2131492991;
        @v
        public static final int bx = 2131492992;
        @v
        public static final int by = 2131492993;
        @v
        public static final int bz = 2131492994;
        @v
        public static final int bA = 2131492995;
        @v
        public static final int bB = 2131492996;
        @v
        public static final int bC = 2131492997;
        @v
        public static final int bD = 2131492998;
        @v
        public static final int bE = 2131492999;
        @v
        public static final int bF = 2131493000;
        @v
        public static final int bG = 2131493001;
        @v
        public static final int bH = 2131493002;
        @v
        public static final int bI = 2131493003;
        @v
        public static final int bJ = 2131493004;
        @v
        public static final int bK = 2131493005;
        @v
        public static final int bL = 2131493006;
        @v
        public static final int bM = 2131493007;
        @v
        public static final int bN = 2131493008;
        @v
        public static final int bO = 2131493009;
        @v
        public static final int bP = 2131493010;
        @v
        public static final int bQ = 2131493011;
        @v
        public static final int bR = 2131493012;
        @v
        public static final int bS = 2131493013;
        @v
        public static final int bT = 2131493014;
        @v
        public static final int bU = 2131493015;
        @v
        public static final int bV = 2131493016;
        @v
        public static final int bW = 2131493017;
        @v
        public static final int bX = 2131493018;
        @v
        public static final int bY = 2131493019;
        @v
        public static final int bZ = 2131493020;
        @v
        public static final int ca = 2131493021;
        @v
        public static final int cb = 2131493022;
        @v
        public static final int cc = 2131493023;
        @v
        public static final int cd = 2131493024;
        @v
        public static final int ce = 2131493025;
        @v
        public static final int cf = 2131493026;
        @v
        public static final int cg = 2131493027;
        @v
        public static final int ch = 2131493028;
        @v
        public static final int ci = 2131493029;
        @v
        public static final int cj = 2131493030;
        @v
        public static final int ck = 2131493031;
        @v
        public static final int cl = 2131493032;
        @v
        public static final int cm = 2131493033;
        @v
        public static final int cn = 2131493034;
        @v
        public static final int co = 2131493035;
        @v
        public static final int cp = 2131493036;
        @v
        public static final int cq = 2131493037;
        @v
        public static final int cr = 2131493038;
        @v
        public static final int cs = 2131493039;
        @v
        public static final int ct = 2131493040;
        @v
        public static final int cu = 2131493041;
        @v
        public static final int cv = 2131493042;
        @v
        public static final int cw = 2131493043;
        @v
        public static final int cx = 2131493044;
        @v
        public static final int cy = 2131493045;
        @v
        public static final int cz = 2131493046;
        @v
        public static final int cA = 2131493047;
        @v
        public static final int cB = 2131493048;
        @v
        public static final int cC = 2131493049;
        @v
        public static final int cD = 2131493050;
        @v
        public static final int cE = 2131493051;
        @v
        public static final int cF = 2131493052;
        @v
        public static final int cG = 2131493053;
        @v
        public static final int cH = 2131493054;
        @v
        public static final int cI = 2131493055;
        @v
        public static final int cJ = 2131493056;
        @v
        public static final int cK = 2131493057;
        @v
        public static final int cL = 2131493058;
        @v
        public static final int cM = 2131493059;
        @v
        public static final int cN = 2131493060;
        @v
        public static final int cO = 2131493061;
        @v
        public static final int cP = 2131493062;
        @v
        public static final int cQ = 2131493063;
        @v
        public static final int cR = 2131493064;
        @v
        public static final int cS = 2131493065;
        @v
        public static final int cT = 2131493066;
        @v
        public static final int cU = 2131493067;
        @v
        public static final int cV = 2131493068;
        @v
        public static final int cW = 2131493069;
        @v
        public static final int cX = 2131493070;
        @v
        public static final int cY = 2131493071;
        @v
        public static final int cZ = 2131493072;
        @v
        public static final int da = 2131493073;
        @v
        public static final int db = 2131493074;
        @v
        public static final int dc = 2131493075;
        @v
        public static final int dd = 2131493076;
        @v
        public static final int de = 2131493077;
        @v
        public static final int df = 2131493078;
        @v
        public static final int dg = 2131493079;
        @v
        public static final int dh = 2131493080;
        @v
        public static final int di = 2131493081;
        @v
        public static final int dj = 2131493082;
        @v
        public static final int dk = 2131493083;
        @v
        public static final int dl = 2131493084;
        @v
        public static final int dm = 2131493085;
        @v
        public static final int dn = 2131493086;
        /**
         * do_ takes the slot of the keyword do, position 223: 2131492864 + 223 = 2131493087.
         */
        @v
        public static final int do_ = 2131493087;
        @v
        public static final int dp = 2131493088;
        @v
        public static final int dq = 2131493089;
        @v
        public static final int dr = 2131493090;
        @v
        public static final int ds = 2131493091;
        @v
        public static final int dt = 2131493092;
        @v
        public static final int du = 2131493093;
        @v
        public static final int dv = 2131493094;
        @v
        public static final int dw = 2131493095;
        @v
        public static final int dx = 2131493096;
        @v
        public static final int dy = 2131493097;
        @v
        public static final int dz = 2131493098;
        @v
        public static final int dA = 2131493099;
        @v
        public static final int dB = 2131493100;
        @v
        public static final int dC = 2131493101;
        @v
        public static final int dD = 2131493102;
        @v
        public static final int dE = 2131493103;
        @v
        public static final int dF = 2131493104;
        @v
        public static final int dG = 2131493105;
        @v
        public static final int dH = 2131493106;
        @v
        public static final int dI = 2131493107;
        @v
        public static final int dJ = 2131493108;
        @v
        public static final int dK = 2131493109;
        @v
        public static final int dL = 2131493110;
        @v
        public static final int dM = 2131493111;
        @v
        public static final int dN = 2131493112;
        @v
        public static final int dO = 2131493113;
        @v
        public static final int dP = 2131493114;
        @v
        public static final int dQ = 2131493115;
        @v
        public static final int dR = 2131493116;
        @v
        public static final int dS = 2131493117;
        @v
        public static final int dT = 2131493118;
        @v
        public static final int dU = 2131493119;
        @v
        public static final int dV = 2131493120;
        @v
        public static final int dW = 2131493121;
        @v
        public static final int dX = 2131493122;
        @v
        public static final int dY = 2131493123;
        @v
        public static final int dZ = 2131493124;
        @v
        public static final int ea = 2131493125;
        @v
        public static final int eb = 2131493126;
        @v
        public static final int ec = 2131493127;
        @v
        public static final int ed = 2131493128;
        @v
        public static final int ee = 2131493129;
        @v
        public static final int ef = 2131493130;
        @v
        public static final int eg = 2131493131;
        @v
        public static final int eh = 2131493132;
        @v
        public static final int ei = 2131493133;
        @v
        public static final int ej = 2131493134;
        @v
        public static final int ek = 2131493135;
        @v
        public static final int el = 2131493136;
        @v
        public static final int em = 2131493137;
        @v
        public static final int en = 2131493138;
        @v
        public static final int eo = 2131493139;
        @v
        public static final int ep = 2131493140;
        @v
        public static final int eq = 2131493141;
        @v
        public static final int er = 2131493142;
        @v
        public static final int es = 2131493143;
        @v
        public static final int et = 2131493144;
        @v
        public static final int eu = 2131493145;
        @v
        public static final int ev = 2131493146;
        @v
        public static final int ew = 2131493147;
        @v
        public static final int ex = 2131493148;
        @v
        public static final int ey = 2131493149;
        @v
        public static final int ez = 2131493150;
        @v
        public static final int eA = 2131493151;
        @v
        public static final int eB = 2131493152;
        @v
        public static final int eC = 2131493153;
        @v
        public static final int eD = 2131493154;
        @v
        public static final int eE = 2131493155;
        @v
        public static final int eF = 2131493156;
        @v
        public static final int eG = 2131493157;
        @v
        public static final int eH = 2131493158;
        @v
        public static final int eI = 2131493159;
        @v
        public static final int eJ = 2131493160;
        @v
        public static final int eK = 2131493161;
        @v
        public static final int eL = 2131493162;
        @v
        public static final int eM = 2131493163;
        @v
        public static final int eN = 2131493164;
        @v
        public static final int eO = 2131493165;
        @v
        public static final int eP = 2131493166;
        @v
        public static final int eQ = 2131493167;
        @v
        public static final int eR = 2131493168;
        @v
        public static final int eS = 2131493169;
        @v
        public static final int eT = 2131493170;
        @v
        public static final int eU = 2131493171;
        @v
        public static final int eV = 2131493172;
        @v
        public static final int eW = 2131493173;
        @v
        public static final int eX = 2131493174;
        @v
        public static final int eY = 2131493175;
        @v
        public static final int eZ = 2131493176;
        @v
        public static final int fa = 2131493177;
        @v
        public static final int fb = 2131493178;
        @v
        public static final int fc = 2131493179;
        @v
        public static final int fd = 2131493180;
        @v
        public static final int fe = 2131493181;
        @v
        public static final int ff = 2131493182;
        @v
        public static final int fg = 2131493183;
        @v
        public static final int fh = 2131493184;
        @v
        public static final int fi = 2131493185;
        @v
        public static final int fj = 2131493186;
        @v
        public static final int fk = 2131493187;
        @v
        public static final int fl = 2131493188;
        @v
        public static final int fm = 2131493189;
        @v
        public static final int fn = 2131493190;
        @v
        public static final int fo = 2131493191;
        @v
        public static final int fp = 2131493192;
        @v
        public static final int fq = 2131493193;
        @v
        public static final int fr = 2131493194;
        @v
        public static final int fs = 2131493195;
        @v
        public static final int ft = 2131493196;
        @v
        public static final int fu = 2131493197;
        @v
        public static final int fv = 2131493198;
        @v
        public static final int fw = 2131493199;
        @v
        public static final int fx = 2131493200;
        @v
        public static final int fy = 2131493201;
        @v
        public static final int fz = 2131493202;
        @v
        public static final int fA = 2131493203;
        @v
        public static final int fB = 2131493204;
        @v
        public static final int fC = 2131493205;
        @v
        public static final int fD = 2131493206;
        @v
        public static final int fE = 2131493207;
        @v
        public static final int fF = 2131493208;
        @v
        public static final int fG = 2131493209;
        @v
        public static final int fH = 2131493210;
        @v
        public static final int fI = 2131493211;
        @v
        public static final int fJ = 2131493212;
        @v
        public static final int fK = 2131493213;
        @v
        public static final int fL = 2131493214;
        @v
        public static final int fM = 2131493215;
        @v
        public static final int fN = 2131493216;
        @v
        public static final int fO = 2131493217;
        @v
        public static final int fP = 2131493218;
        @v
        public static final int fQ = 2131493219;
        @v
        public static final int fR = 2131493220;
        @v
        public static final int fS = 2131493221;
        @v
        public static final int fT = 2131493222;
        @v
        public static final int fU = 2131493223;
        @v
        public static final int fV = 2131493224;
        @v
        public static final int fW = 2131493225;
        @v
        public static final int fX = 2131493226;
        @v
        public static final int fY = 2131493227;
        @v
        public static final int fZ = 2131493228;
        @v
        public static final int ga = 2131493229;
        @v
        public static final int gb = 2131493230;
        @v
        public static final int gc = 2131493231;
        @v
        public static final int gd = 2131493232;
        @v
        public static final int ge = 2131493233;
        @v
        public static final int gf = 2131493234;
        @v
        public static final int gg = 2131493235;
        @v
        public static final int gh = 2131493236;
        @v
        public static final int gi = 2131493237;
        @v
        public static final int gj = 2131493238;
        @v
        public static final int gk = 2131493239;
        @v
        public static final int gl = 2131493240;
        @v
        public static final int gm = 2131493241;
        @v
        public static final int gn = 2131493242;
        @v
        public static final int go = 2131493243;
        @v
        public static final int gp = 2131493244;
        @v
        public static final int gq = 2131493245;
        @v
        public static final int gr = 2131493246;
        @v
        public static final int gs = 2131493247;
        @v
        public static final int gt = 2131493248;
        @v
        public static final int gu = 2131493249;
        @v
        public static final int gv = 2131493250;
        @v
        public static final int gw = 2131493251;
        @v
        public static final int gx = 2131493252;
        @v
        public static final int gy = 2131493253;
        @v
        public static final int gz = 2131493254;
        @v
        public static final int gA = 2131493255;
        @v
        public static final int gB = 2131493256;
        @v
        public static final int gC = 2131493257;
        @v
        public static final int gD = 2131493258;
        @v
        public static final int gE = 2131493259;
        @v
        public static final int gF = 2131493260;
        @v
        public static final int gG = 2131493261;
        @v
        public static final int gH = 2131493262;
        @v
        public static final int gI = 2131493263;
        @v
        public static final int gJ = 2131493264;
        @v
        public static final int gK = 2131493265;
        @v
        public static final int gL = 2131493266;
        @v
        public static final int gM = 2131493267;
        @v
        public static final int gN = 2131493268;
        @v
        public static final int gO = 2131493269;
        @v
        public static final int gP = 2131493270;
        @v
        public static final int gQ = 2131493271;
        @v
        public static final int gR = 2131493272;
        @v
        public static final int gS = 2131493273;
        @v
        public static final int gT = 2131493274;
        @v
        public static final int gU = 2131493275;
        @v
        public static final int gV = 2131493276;
        @v
        public static final int gW = 2131493277;
        @v
        public static final int gX = 2131493278;
        @v
        public static final int gY = 2131493279;
        @v
        public static final int gZ = 2131493280;
        @v
        public static final int ha = 2131493281;
        @v
        public static final int hb = 2131493282;
        @v
        public static final int hc = 2131493283;
        @v
        public static final int hd = 2131493284;
        @v
        public static final int he = 2131493285;
        @v
        public static final int hf = 2131493286;
        @v
        public static final int hg = 2131493287;
        @v
        public static final int hh = 2131493288;
        @v
        public static final int hi = 2131493289;
        @v
        public static final int hj = 2131493290;
        @v
        public static final int hk = 2131493291;
        @v
        public static final int hl = 2131493292;
        @v
        public static final int hm = 2131493293;
        @v
        public static final int hn = 2131493294;
        @v
        public static final int ho = 2131493295;
        @v
        public static final int hp = 2131493296;
        @v
        public static final int hq = 2131493297;
        @v
        public static final int hr = 2131493298;
        @v
        public static final int hs = 2131493299;
        @v
        public static final int ht = 2131493300;
        @v
        public static final int hu = 2131493301;
        @v
        public static final int hv = 2131493302;
        @v
        public static final int hw = 2131493303;
        @v
        public static final int hx = 2131493304;
        @v
        public static final int hy = 2131493305;
        @v
        public static final int hz = 2131493306;
        @v
        public static final int hA = 2131493307;
        @v
        public static final int hB = 2131493308;
        @v
        public static final int hC = 2131493309;
        @v
        public static final int hD = 2131493310;
        @v
        public static final int hE = 2131493311;
        @v
        public static final int hF = 2131493312;
        @v
        public static final int hG = 2131493313;
        @v
        public static final int hH = 2131493314;
        @v
        public static final int hI = 2131493315;
        @v
        public static final int hJ = 2131493316;
        @v
        public static final int hK = 2131493317;
        @v
        public static final int hL = 2131493318;
        @v
        public static final int hM = 2131493319;
        @v
        public static final int hN = 2131493320;
        @v
        public static final int hO = 2131493321;
        @v
        public static final int hP = 2131493322;
        @v
        public static final int hQ = 2131493323;
        @v
        public static final int hR = 2131493324;
        @v
        public static final int hS = 2131493325;
        @v
        public static final int hT = 2131493326;
        @v
        public static final int hU = 2131493327;
        @v
        public static final int hV = 2131493328;
        @v
        public static final int hW = 2131493329;
        @v
        public static final int hX = 2131493330;
        @v
        public static final int hY = 2131493331;
        @v
        public static final int hZ = 2131493332;
        @v
        public static final int ia = 2131493333;
        @v
        public static final int ib = 2131493334;
        @v
        public static final int ic = 2131493335;
        @v
        public static final int id = 2131493336;
        @v
        public static final int ie = 2131493337;
        /**
         * if_ takes the slot of the keyword if, position 474: 2131492864 + 474 = 2131493338.
         */
        @v
        public static final int if_ = 2131493338;
        @v
        public static final int ig = 2131493339;
        @v
        public static final int ih = 2131493340;
        @v
        public static final int ii = 2131493341;
        @v
        public static final int ij = 2131493342;
        @v
        public static final int ik = 2131493343;
        @v
        public static final int il = 2131493344;
        @v
        public static final int im = 2131493345;
        @v
        public static final int in = 2131493346;
        @v
        public static final int io = 2131493347;
        @v
        public static final int ip = 2131493348;
        @v
        public static final int iq = 2131493349;
        @v
        public static final int ir = 2131493350;
        @v
        public static final int is = 2131493351;
        @v
        public static final int it = 2131493352;
        @v
        public static final int iu = 2131493353;
        @v
        public static final int iv = 2131493354;
        @v
        public static final int iw = 2131493355;
        @v
        public static final int ix = 2131493356;
        @v
        public static final int iy = 2131493357;
        @v
        public static final int iz = 2131493358;
        @v
        public static final int iA = 2131493359;
        @v
        public static final int iB = 2131493360;
        @v
        public static final int iC = 2131493361;
        @v
        public static final int iD = 2131493362;
        @v
        public static final int iE = 2131493363;
        @v
        public static final int iF = 2131493364;
        @v
        public static final int iG = 2131493365;
        @v
        public static final int iH = 2131493366;
        @v
        public static final int iI = 2131493367;
        @v
        public static final int iJ = 2131493368;
        @v
        public static final int iK = 2131493369;
        @v
        public static final int iL = 2131493370;
        @v
        public static final int iM = 2131493371;
        @v
        public static final int iN = 2131493372;
        @v
        public static final int iO = 2131493373;
        @v
        public static final int iP = 2131493374;
        @v
        public static final int iQ = 2131493375;
        @v
        public static final int iR = 2131493376;
        @v
        public static final int iS = 2131493377;
        @v
        public static final int iT = 2131493378;
        @v
        public static final int iU = 2131493379;
        @v
        public static final int iV = 2131493380;
        @v
        public static final int iW = 2131493381;
        @v
        public static final int iX = 2131493382;
        @v
        public static final int iY = 2131493383;
        @v
        public static final int iZ = 2131493384;
        /**
         * First name starting with j: 53 + 52*9 = 521, and 2131492864 + 521 = 2131493385.
         */
        @v
        public static final int ja = 2131493385;
        @v
        public static final int jb = 2131493386;
        @v
        public static final int jc = 2131493387;
        @v
        public static final int jd = 2131493388;
        @v
        public static final int je = 2131493389;
        @v
        public static final int jf = 2131493390;
        @v
        public static final int jg = 2131493391;
        @v
        public static final int jh = 2131493392;
        @v
        public static final int ji = 2131493393;
        @v
        public static final int jj = 2131493394;
        @v
        public static final int jk = 2131493395;
        @v
        public static final int jl = 2131493396;
        @v
        public static final int jm = 2131493397;
        @v
        public static final int jn = 2131493398;
        @v
        public static final int jo = 2131493399;
        @v
        public static final int jp = 2131493400;
        @v
        public static final int jq = 2131493401;
        @v
        public static final int jr = 2131493402;
        @v
        public static final int js = 2131493403;
        @v
        public static final int jt = 2131493404;
        @v
        public static final int ju = 2131493405;
        @v
        public static final int jv = 2131493406;
        @v
        public static final int jw = 2131493407;
        @v
        public static final int jx = 2131493408;
        @v
        public static final int jy = 2131493409;
        @v
        public static final int jz = 2131493410;
        @v
        public static final int jA = 2131493411;
        @v
        public static final int jB = 2131493412;
        @v
        public static final int jC = 2131493413;
        @v
        public static final int jD = 2131493414;
        @v
        public static final int jE = 2131493415;
        @v
        public static final int jF = 2131493416;
        @v
        public static final int jG = 2131493417;
        @v
        public static final int jH = 2131493418;
        @v
        public static final int jI = 2131493419;
        @v
        public static final int jJ = 2131493420;
        @v
        public static final int jK = 2131493421;
        @v
        public static final int jL = 2131493422;
        @v
        public static final int jM = 2131493423;
        @v
        public static final int jN = 2131493424;
        @v
        public static final int jO = 2131493425;
        @v
        public static final int jP = 2131493426;
        @v
        public static final int jQ = 2131493427;
        @v
        public static final int jR = 2131493428;
        @v
        public static final int jS = 2131493429;
        @v
        public static final int jT = 2131493430;
        @v
        public static final int jU = 2131493431;
        @v
        public static final int jV = 2131493432;
        @v
        public static final int jW = 2131493433;
        @v
        public static final int jX = 2131493434;
        @v
        public static final int jY = 2131493435;
        @v
        public static final int jZ = 2131493436;
        @v
        public static final int ka = 2131493437;
        @v
        public static final int kb = 2131493438;
        @v
        public static final int kc = 2131493439;
        @v
        public static final int kd = 2131493440;
        @v
        public static final int ke = 2131493441;
        @v
        public static final int kf = 2131493442;
        @v
        public static final int kg = 2131493443;
        @v
        public static final int kh = 2131493444;
        @v
        public static final int ki = 2131493445;
        @v
        public static final int kj = 2131493446;
        @v
        public static final int kk = 2131493447;
        @v
        public static final int kl = 2131493448;
        @v
        public static final int km = 2131493449;
        @v
        public static final int kn = 2131493450;
        @v
        public static final int ko = 2131493451;
        @v
        public static final int kp = 2131493452;
        @v
        public static final int kq = 2131493453;
        @v
        public static final int kr = 2131493454;
        @v
        public static final int ks = 2131493455;
        @v
        public static final int kt = 2131493456;
        @v
        public static final int ku = 2131493457;
        @v
        public static final int kv = 2131493458;
        @v
        public static final int kw = 2131493459;
        @v
        public static final int kx = 2131493460;
        @v
        public static final int ky = 2131493461;
        @v
        public static final int kz = 2131493462;
        @v
        public static final int kA = 2131493463;
        @v
        public static final int kB = 2131493464;
        @v
        public static final int kC = 2131493465;
        @v
        public static final int kD = 2131493466;
        @v
        public static final int kE = 2131493467;
        @v
        public static final int kF = 2131493468;
        @v
        public static final int kG = 2131493469;
        @v
        public static final int kH = 2131493470;
        @v
        public static final int kI = 2131493471;
        @v
        public static final int kJ = 2131493472;
        @v
        public static final int kK = 2131493473;
        @v
        public static final int kL = 2131493474;
        @v
        public static final int kM = 2131493475;
        @v
        public static final int kN = 2131493476;
        @v
        public static final int kO = 2131493477;
        @v
        public static final int kP = 2131493478;
        @v
        public static final int kQ = 2131493479;
        @v
        public static final int kR = 2131493480;
        @v
        public static final int kS = 2131493481;
        @v
        public static final int kT = 2131493482;
        @v
        public static final int kU = 2131493483;
        @v
        public static final int kV = 2131493484;
        @v
        public static final int kW = 2131493485;
        @v
        public static final int kX = 2131493486;
        @v
        public static final int kY = 2131493487;
        @v
        public static final int kZ = 2131493488;
        @v
        public static final int la = 2131493489;
        @v
        public static final int lb = 2131493490;
        @v
        public static final int lc = 2131493491;
        @v
        public static final int ld = 2131493492;
        @v
        public static final int le = 2131493493;
        @v
        public static final int lf = 2131493494;
        @v
        public static final int lg = 2131493495;
        @v
        public static final int lh = 2131493496;
        /**
         * Last layout entry: l is index 11 and i index 8, so 53 + 572 + 8 = 633 and 2131492864 +
         * 633 = 2131493497. The next free value, 2131493498, is still far below the IntegerRes
         * range starting at 2131558401.
         */
        @v
        public static final int li = 2131493497;
    }

    /**
     * Group of 201 constants from 2132082689 (a) to 2132082889 (cS), each tagged with the imported
     * annotation ao. It begins 524288 (eight times 65536) above IntegerRes and holds the largest
     * values in the file. Position equals value minus 2132082688.
     */
    public static final class StringRes {
        /**
         * Position 1: 2132082688 + 1 = 2132082689.
         */
        @ao
        public static final int a = 2132082689;
        @ao
        public static final int b = 2132082690;
        @ao
        public static final int c = 2132082691;
        @ao
        public static final int d = 2132082692;
        @ao
        public static final int e = 2132082693;
        @ao
        public static final int f = 2132082694;
        @ao
        public static final int g = 2132082695;
        @ao
        public static final int h = 2132082696;
        @ao
        public static final int i = 2132082697;
        @ao
        public static final int j = 2132082698;
        @ao
        public static final int k = 2132082699;
        @ao
        public static final int l = 2132082700;
        @ao
        public static final int m = 2132082701;
        @ao
        public static final int n = 2132082702;
        @ao
        public static final int o = 2132082703;
        @ao
        public static final int p = 2132082704;
        @ao
        public static final int q = 2132082705;
        @ao
        public static final int r = 2132082706;
        @ao
        public static final int s = 2132082707;
        @ao
        public static final int t = 2132082708;
        @ao
        public static final int u = 2132082709;
        @ao
        public static final int v = 2132082710;
        @ao
        public static final int w = 2132082711;
        @ao
        public static final int x = 2132082712;
        @ao
        public static final int y = 2132082713;
        @ao
        public static final int z = 2132082714;
        /**
         * First uppercase name, position 27: 2132082688 + 27 = 2132082715.
         */
        @ao
        public static final int A = 2132082715;
        @ao
        public static final int B = 2132082716;
        @ao
        public static final int C = 2132082717;
        @ao
        public static final int D = 2132082718;
        @ao
        public static final int E = 2132082719;
        @ao
        public static final int F = 2132082720;
        @ao
        public static final int G = 2132082721;
        @ao
        public static final int H = 2132082722;
        @ao
        public static final int I = 2132082723;
        @ao
        public static final int J = 2132082724;
        @ao
        public static final int K = 2132082725;
        @ao
        public static final int L = 2132082726;
        @ao
        public static final int M = 2132082727;
        @ao
        public static final int N = 2132082728;
        @ao
        public static final int O = 2132082729;
        @ao
        public static final int P = 2132082730;
        @ao
        public static final int Q = 2132082731;
        @ao
        public static final int R = 2132082732;
        @ao
        public static final int S = 2132082733;
        @ao
        public static final int T = 2132082734;
        @ao
        public static final int U = 2132082735;
        @ao
        public static final int V = 2132082736;
        @ao
        public static final int W = 2132082737;
        @ao
        public static final int X = 2132082738;
        @ao
        public static final int Y = 2132082739;
        @ao
        public static final int Z = 2132082740;
        @ao
        public static final int aa = 2132082741;
        @ao
        public static final int ab = 2132082742;
        @ao
        public static final int ac = 2132082743;
        @ao
        public static final int ad = 2132082744;
        @ao
        public static final int ae = 2132082745;
        @ao
        public static final int af = 2132082746;
        @ao
        public static final int ag = 2132082747;
        @ao
        public static final int ah = 2132082748;
        @ao
        public static final int ai = 2132082749;
        @ao
        public static final int aj = 2132082750;
        @ao
        public static final int ak = 2132082751;
        @ao
        public static final int al = 2132082752;
        @ao
        public static final int am = 2132082753;
        @ao
        public static final int an = 2132082754;
        /**
         * Here a field named ao is marked with the annotation ao; the annotation resolves to the
         * imported type and the name declares a field, so the line compiles.
         */
        @ao
        public static final int ao = 2132082755;
        @ao
        public static final int ap = 2132082756;
        @ao
        public static final int aq = 2132082757;
        @ao
        public static final int ar = 2132082758;
        @ao
        public static final int as = 2132082759;
        @ao
        public static final int at = 2132082760;
        @ao
        public static final int au = 2132082761;
        @ao
        public static final int av = 2132082762;
        @ao
        public static final int aw = 2132082763;
        @ao
        public static final int ax = 2132082764;
        @ao
        public static final int ay = 2132082765;
        @ao
        public static final int az = 2132082766;
        @ao
        public static final int aA = 2132082767;
        @ao
        public static final int aB = 2132082768;
        @ao
        public static final int aC = 2132082769;
        @ao
        public static final int aD = 2132082770;
        @ao
        public static final int aE = 2132082771;
        @ao
        public static final int aF = 2132082772;
        @ao
        public static final int aG = 2132082773;
        @ao
        public static final int aH = 2132082774;
        @ao
        public static final int aI = 2132082775;
        @ao
        public static final int aJ = 2132082776;
        @ao
        public static final int aK = 2132082777;
        @ao
        public static final int aL = 2132082778;
        @ao
        public static final int aM = 2132082779;
        @ao
        public static final int aN = 2132082780;
        @ao
        public static final int aO = 2132082781;
        @ao
        public static final int aP = 2132082782;
        @ao
        public static final int aQ = 2132082783;
        @ao
        public static final int aR = 2132082784;
        @ao
        public static final int aS = 2132082785;
        @ao
        public static final int aT = 2132082786;
        @ao
        public static final int aU = 2132082787;
        @ao
        public static final int aV = 2132082788;
        @ao
        public static final int aW = 2132082789;
        @ao
        public static final int aX = 2132082790;
        @ao
        public static final int aY = 2132082791;
        @ao
        public static final int aZ = 2132082792;
        @ao
        public static final int ba = 2132082793;
        @ao
        public static final int bb = 2132082794;
        @ao
        public static final int bc = 2132082795;
        @ao
        public static final int bd = 2132082796;
        @ao
        public static final int be = 2132082797;
        @ao
        public static final int bf = 2132082798;
        @ao
        public static final int bg = 2132082799;
        @ao
        public static final int bh = 2132082800;
        @ao
        public static final int bi = 2132082801;
        @ao
        public static final int bj = 2132082802;
        @ao
        public static final int bk = 2132082803;
        @ao
        public static final int bl = 2132082804;
        @ao
        public static final int bm = 2132082805;
        @ao
        public static final int bn = 2132082806;
        @ao
        public static final int bo = 2132082807;
        @ao
        public static final int bp = 2132082808;
        @ao
        public static final int bq = 2132082809;
        @ao
        public static final int br = 2132082810;
        @ao
        public static final int bs = 2132082811;
        @ao
        public static final int bt = 2132082812;
        @ao
        public static final int bu = 2132082813;
        @ao
        public static final int bv = 2132082814;
        @ao
        public static final int bw = 2132082815;
        @ao
        public static final int bx = 2132082816;
        @ao
        public static final int by = 2132082817;
        @ao
        public static final int bz = 2132082818;
        @ao
        public static final int bA = 2132082819;
        @ao
        public static final int bB = 2132082820;
        @ao
        public static final int bC = 2132082821;
        @ao
        public static final int bD = 2132082822;
        @ao
        public static final int bE = 2132082823;
        @ao
        public static final int bF = 2132082824;
        @ao
        public static final int bG = 2132082825;
        @ao
        public static final int bH = 2132082826;
        @ao
        public static final int bI = 2132082827;
        @ao
        public static final int bJ = 2132082828;
        @ao
        public static final int bK = 2132082829;
        @ao
        public static final int bL = 2132082830;
        @ao
        public static final int bM = 2132082831;
        @ao
        public static final int bN = 2132082832;
        @ao
        public static final int bO = 2132082833;
        @ao
        public static final int bP = 2132082834;
        @ao
        public static final int bQ = 2132082835;
        @ao
        public static final int bR = 2132082836;
        @ao
        public static final int bS = 2132082837;
        @ao
        public static final int bT = 2132082838;
        @ao
        public static final int bU = 2132082839;
        @ao
        public static final int bV = 2132082840;
        @ao
        public static final int bW = 2132082841;
        @ao
        public static final int bX = 2132082842;
        @ao
        public static final int bY = 2132082843;
        @ao
        public static final int bZ = 2132082844;
        @ao
        public static final int ca = 2132082845;
        @ao
        public static final int cb = 2132082846;
        @ao
        public static final int cc = 2132082847;
        @ao
        public static final int cd = 2132082848;
        @ao
        public static final int ce = 2132082849;
        @ao
        public static final int cf = 2132082850;
        @ao
        public static final int cg = 2132082851;
        @ao
        public static final int ch = 2132082852;
        @ao
        public static final int ci = 2132082853;
        @ao
        public static final int cj = 2132082854;
        @ao
        public static final int ck = 2132082855;
        @ao
        public static final int cl = 2132082856;
        @ao
        public static final int cm = 2132082857;
        @ao
        public static final int cn = 2132082858;
        @ao
        public static final int co = 2132082859;
        @ao
        public static final int cp = 2132082860;
        @ao
        public static final int cq = 2132082861;
        @ao
        public static final int cr = 2132082862;
        @ao
        public static final int cs = 2132082863;
        @ao
        public static final int ct = 2132082864;
        @ao
        public static final int cu = 2132082865;
        @ao
        public static final int cv = 2132082866;
        @ao
        public static final int cw = 2132082867;
        @ao
        public static final int cx = 2132082868;
        @ao
        public static final int cy = 2132082869;
        @ao
        public static final int cz = 2132082870;
        @ao
        public static final int cA = 2132082871;
        @ao
        public static final int cB = 2132082872;
        @ao
        public static final int cC = 2132082873;
        @ao
        public static final int cD = 2132082874;
        @ao
        public static final int cE = 2132082875;
        @ao
        public static final int cF = 2132082876;
        @ao
        public static final int cG = 2132082877;
        @ao
        public static final int cH = 2132082878;
        @ao
        public static final int cI = 2132082879;
        @ao
        public static final int cJ = 2132082880;
        @ao
        public static final int cK = 2132082881;
        @ao
        public static final int cL = 2132082882;
        @ao
        public static final int cM = 2132082883;
        @ao
        public static final int cN = 2132082884;
        @ao
        public static final int cO = 2132082885;
        @ao
        public static final int cP = 2132082886;
        @ao
        public static final int cQ = 2132082887;
        @ao
        public static final int cR = 2132082888;
        /**
         * Last entry of the file: c is index 2 and S index 26 + 18 = 44, so 53 + 104 + 44 = 201
         * and 2132082688 + 201 = 2132082889, matching the group count.
         */
        @ao
        public static final int cS = 2132082889;
    }
}
