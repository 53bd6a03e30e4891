#!/usr/bin/env python3
"""pomcycle.py: writes pom-cycle.xml (untracked) beside pom.xml: the same build with more files brought
in: those that ../shared/analysis/layers.tsv puts in the cycle of files that need one another, below that
cycle or among the base classes and the start, the EXTRA files, the tab screens and bindings, and every
file the map does not list. Build it with
  mvn -o -B -q -f pom-cycle.xml compile"""
import re
lay = {}
for l in open('../shared/analysis/layers.tsv').read().splitlines()[1:]:
    p, part, layer = l.split('\t'); lay[p.replace('src/main/java/', '')] = (part, layer)
EXTRA = {'com/lantavo/en/latam/ktx/ui/membership/MembershipActionListener.kt',
         'com/lantavo/en/latam/ui/dialog/LacViewCreateListener.java', 'com/lantavo/en/latam/ui/dialog/LacDialogClose.java',
         'com/lantavo/en/latam/ktx/ui/explore/FastTrackCallback.kt', 'com/lantavo/en/latam/ktx/ui/explore/LocalFastPassCallback.kt',
         'com/lantavo/en/latam/ktx/ui/explore/ProductTypeCallback.kt', 'com/lantavo/en/latam/ktx/ui/airport/FilterResultListener.kt',
         'com/lantavo/en/latam/ktx/ui/home/HomeView.kt', 'airport/dao/CommonAirportDao.kt', 'airport/dao/CommonAirportDaoImpl.java',
         'app/ui/binding/VacArchInflater.kt', 'app/ui/binding/ViewBindingCallback.kt', 'app/databinding/AppBarBinding.java', 'app/databinding/TitleBarBinding.java', 'app/databinding/ToolbarBinding2.java', 'app/databinding/ToolbarBinding3.java', 'app/databinding/SplashBinding.java',
         'app/ext/LiveDataCallAdapter.kt', 'app/ext/FlowAdapters.kt', 'app/ext/FlowCallAdapterFactory.kt', 'airport/dao/AllAirportDao.kt', 'airport/dao/LimoAirportDao.kt', 'airport/dao/RetailAirportDao.kt', 'app/net/VacApiInterceptor.kt', 'com/lantavo/en/latam/ktx/repository/FlowRepo.kt', 'app/databinding/LinearContainerBinding.java', 'com/lantavo/en/latam/adapter/GeteAirportsAdapter.java', 'com/lantavo/en/latam/ui/WeatherView.java', 'com/lantavo/en/latam/utils/MyUtils.java', 'membership/viewmodel/MembershipDragonCardViewModel.kt', 'airport/dao/VvipAirportDao.kt', 'airport/dao/VvipAirportDao2.java', 'com/lantavo/en/latam/widget/EllipsizeTagTextView.kt', 'app/vo/AirportServiceInfoVo.kt', 'app/options/RequestOptions.java', 'requestbuilder/RequestBuilder.java', 'com/lantavo/en/latam/utils/LacPickerHelper.java', 'pickerview/OptionsPickerView.java', 'style/PickerViewStyler.java', 'com/lantavo/en/latam/activity/common/ContactFeedbackSuccessActivity.kt', 'com/lantavo/intlapp/dpviews/CircleLoadingView.java',
         'app/vo/LimoTripVo.kt', 'com/lantavo/en/latam/activity/profile/FavourActivity.java', 'com/lantavo/en/latam/ktx/repository/TripRepository.kt', 'com/lantavo/en/latam/ktx/repository/TripsFilterRepository.kt', 'com/lantavo/en/latam/ktx/ui/dialog/trips/TripsFilterDialogFragment.kt', 'com/lantavo/en/latam/activity/profile/FAQsActivity.java', 'com/lantavo/en/latam/activity/profile/EditProfileSuccessActivity.kt'}
KEEP_OUT = {'com/lantavo/en/latam/service/LocationService.java', 'com/lantavo/en/latam/MyApplication.java'}  # old version
TABS = re.compile(r'com/lantavo/en/latam/ktx/ui/(home|trips|account|explore|membership)/|app/databinding/')
s = open('pom.xml').read()
def repl(m):
    part, layer = lay.get(m.group(1), ('new', 'new'))
    if m.group(1) in KEEP_OUT:
        return m.group(0)
    return '' if m.group(1) in EXTRA or TABS.match(m.group(1)) or layer in ('cycle', 'below', 'new') or part == 'B5' else m.group(0)
open('pom-cycle.xml', 'w').write(re.sub(r'                    <exclude>([^<]*)</exclude>\n', repl, s))
