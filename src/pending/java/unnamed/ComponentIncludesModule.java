/*
 * Declares no members; it only carries annotations referring to qd4 and qe4.
 */
package unnamed;

@hd4(qd4.class)
@wc4(includes = qe4.f.class)
@xf4(topLevelClass = qe4.class)
public final class ComponentIncludesModule {

    
}
