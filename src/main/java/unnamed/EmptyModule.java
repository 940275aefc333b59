/*
 * Hilt module installed in the singleton component, declaring no bindings.
 */
package unnamed;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@InstallIn(SingletonComponent.class)
public class EmptyModule {}
