/*
 * Builds one session over a Database that holds one DAO per entity table. The constructor works in
 * three steps. First it copies each DAO's master configuration and gives the copy an identity
 * scope of the requested type. Next it builds the DAO on that copy with this session. Last it
 * registers the DAO under its entity class. clear() empties those per-session scopes, and the
 * getters return the DAOs built once in the constructor.
 */
package com.calrelia.app.greendao;

import com.calrelia.app.service.entity.CarSeriesStructureEntity;
import com.calrelia.app.service.entity.HomeColumnsEntity;
import com.calrelia.app.service.entity.SearchHistoryEntity;
import com.calrelia.app.service.entity.TextEntity;
import com.calrelia.app.service.entity.UserInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * One session on the local database, holding one DAO per entity. Each DAO gets its own copy of
 * the master's configuration with an identity scope of the given type.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations. They hold this session's identity scopes,
     * which is why clear() works through them and not through the DAOs.
     */
    private final DaoConfig carSeriesStructureEntityDaoConfig;
    private final DaoConfig homeColumnsEntityDaoConfig;
    private final DaoConfig searchHistoryEntityDaoConfig;
    private final DaoConfig textEntityDaoConfig;
    private final DaoConfig userInfoEntityDaoConfig;

    /**
     * Built once in the constructor and shared by every caller of the getters for the life of the
     * session.
     */
    private final CarSeriesStructureEntityDao carSeriesStructureEntityDao;
    private final HomeColumnsEntityDao homeColumnsEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final TextEntityDao textEntityDao;
    private final UserInfoEntityDao userInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each DAO class; a missing one makes get return null and
        // clone throw NullPointerException. Cloning keeps the scope set up here out of the
        // master's shared config, so sessions do not share cached entities.
        carSeriesStructureEntityDaoConfig = daoConfigMap.get(CarSeriesStructureEntityDao.class).clone();
        carSeriesStructureEntityDaoConfig.initIdentityScope(type);

        homeColumnsEntityDaoConfig = daoConfigMap.get(HomeColumnsEntityDao.class).clone();
        homeColumnsEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        textEntityDaoConfig = daoConfigMap.get(TextEntityDao.class).clone();
        textEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because a DAO takes its
        // identity scope from the config when it is constructed.
        carSeriesStructureEntityDao = new CarSeriesStructureEntityDao(carSeriesStructureEntityDaoConfig, this);
        homeColumnsEntityDao = new HomeColumnsEntityDao(homeColumnsEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        textEntityDao = new TextEntityDao(textEntityDaoConfig, this);
        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);

        // Lets the session's entity-typed insert, load and delete calls find the matching DAO from
        // the entity's class.
        registerDao(CarSeriesStructureEntity.class, carSeriesStructureEntityDao);
        registerDao(HomeColumnsEntity.class, homeColumnsEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(TextEntity.class, textEntityDao);
        registerDao(UserInfoEntity.class, userInfoEntityDao);
    }

    /**
     * Forgets every entity cached in the identity scopes.
     */
    public void clear() {
        // With IdentityScopeType.None no scope exists and greenDAO skips the clear; rows in the
        // database are never touched here.
        carSeriesStructureEntityDaoConfig.clearIdentityScope();
        homeColumnsEntityDaoConfig.clearIdentityScope();
        searchHistoryEntityDaoConfig.clearIdentityScope();
        textEntityDaoConfig.clearIdentityScope();
        userInfoEntityDaoConfig.clearIdentityScope();
    }

    public CarSeriesStructureEntityDao getCarSeriesStructureEntityDao() {
        return carSeriesStructureEntityDao;
    }

    public HomeColumnsEntityDao getHomeColumnsEntityDao() {
        return homeColumnsEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public TextEntityDao getTextEntityDao() {
        return textEntityDao;
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }
}
