/*
 * Dagger factory for VoteDeclareQueryOEMDataSource that takes no dependencies. create always
 * returns the single shared factory held by InstanceHolder. get and newInstance construct a new
 * data source on each call, so the factory itself is shared but the objects it provides are not.
 */
package unnamed;

import com.evtanix.component.wt.hkstockconnect.datasource.oem.vote.VoteDeclareQueryOEMDataSource;

/**
 * @see VoteDeclareQueryOEMDataSource#VoteDeclareQueryOEMDataSource()
 */
@ScopeMarker
@QualifierMarker
@GeneratedMarker
public final class VoteDeclareQueryDataSourceFactory implements Factory<VoteDeclareQueryOEMDataSource> {
  public static VoteDeclareQueryDataSourceFactory create() {
    return InstanceHolder.getInstance();
  }

  public static VoteDeclareQueryOEMDataSource newInstance() {
    return new VoteDeclareQueryOEMDataSource();
  }

  @Override
  public VoteDeclareQueryOEMDataSource get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    private static final VoteDeclareQueryDataSourceFactory INSTANCE = new VoteDeclareQueryDataSourceFactory();

    private InstanceHolder() {
    }

    public static VoteDeclareQueryDataSourceFactory getInstance() {
      return INSTANCE;
    }
  }
}
