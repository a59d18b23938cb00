// Stand-in for the IronSource SDK class Placement (never handed out: no video is shown).
package com.ironsource.mediationsdk.model;

public class Placement {
}
