/*
 * A Guice private module that wires the district logic into startup through static injection. When
 * an application is bound, the logic is registered with it as a lifecycle service, and an
 * init-stage action is added that loads district areas from the database.
 */
package com.lanrotro.webapi.service.district;

import com.google.inject.Inject;
import com.google.inject.PrivateModule;
import com.my.mycommon.application.IApplication;
import com.my.mycommon.service.IStageActionRegistry;
import com.my.mycommon.service.annotation.InitStage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DistrictInitModule extends PrivateModule {
    private static final Logger LOGGER = LoggerFactory.getLogger(DistrictInitModule.class);

    @Override
    protected void configure() {
        requestStaticInjection(StageInit.class);
    }


    private static final class StageInit {


        /**
         * Because the injection is optional, Guice skips this method when a parameter cannot be
         * bound, and the null check covers an application that is injected as null.
         */
        @Inject(optional = true)
        public static void addToApplication(IApplication application, IDistrictLogic districtService) {
            if (application != null) {
                application.addILifeServvice(districtService);
            }
        }


        @Inject
        public static void serviceInit(@InitStage IStageActionRegistry registry, IDistrictLogic districtService) {
            registry.addAction(new AssemblyDistrictTask(districtService));
        }


        /**
         * Wrapping the load in a task means it runs when the registry executes its init-stage
         * actions, not during injection.
         */
        private static class AssemblyDistrictTask implements Runnable {

            private final IDistrictLogic _districtService;

            public AssemblyDistrictTask(IDistrictLogic districtService) {
                _districtService = districtService;
            }

            @Override
            public void run() {
                LOGGER.info("Exec start stage, loading IP file and district table... assembly IpAnalysisService.");
                _districtService.loadAreaFromDb();
            }
        }
    }
}
