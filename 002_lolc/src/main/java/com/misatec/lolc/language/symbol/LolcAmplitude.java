package com.misatec.lolc.language.symbol;

/**
 * Dynamics from silent (n) to fff, in the names events use.
 */
public enum LolcAmplitude {
	n, ppp, pp, p, mp, mf, f, ff, fff
}
