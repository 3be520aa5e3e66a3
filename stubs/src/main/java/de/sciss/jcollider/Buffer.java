/* Stand-in for JCollider's Buffer (no registry serves it): a bare type; this build has no SuperCollider engine. */
package de.sciss.jcollider;

public class Buffer {
}
